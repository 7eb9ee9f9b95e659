/*
 * Hosts a SearchFragment2 in fragment_container, adding it only when the container has no fragment
 * yet.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.fragment.SearchFragment2;

public class SearchActivity extends AppCompatActivity {

    SearchFragment2 searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment, so this check
        // avoids adding a second one. In that case searchFragment stays null.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            searchFragment = new SearchFragment2();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, searchFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchFragment = null;
    }
}

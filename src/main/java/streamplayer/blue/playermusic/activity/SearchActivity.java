package streamplayer.blue.playermusic.activity;

import android.os.Bundle;

import androidx.appcompat.app.c_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.y;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.fragment.SearchFragment2;

/**
 * Hosts SearchFragment2 in the fragment container.
 */
public class SearchActivity extends c_2 {

    SearchFragment2 searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);

        n fragmentManager = i();
        Fragment fragment = fragmentManager.a(R.id.fragment_container);

        // The fragment is added only when the container is empty. A fragment restored after
        // recreation is kept, not doubled, and searchFragment then stays null.
        if (fragment == null) {
            searchFragment = new SearchFragment2();
            y fragmentTransaction = fragmentManager.b();
            fragmentTransaction.a(R.id.fragment_container, searchFragment);
            fragmentTransaction.a();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchFragment = null;
    }
}

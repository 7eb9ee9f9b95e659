/*
 * Shows an about screen: the layout's toolbar becomes the action bar with an up arrow, and a text
 * view shows the app's version name. Choosing the home item closes the screen.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppVersion;

import streamplayer.blue.playermusic.R;

public class AboutusActivity extends BaseActivity{
    @BindView(R.id.about_toolbar)
    Toolbar mAboutToolbar;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Fills the three bound fields; it must follow setContentView, since the views are looked
        // up in the inflated layout.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.about_toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A version name of 1.2 shows as V1.2.
        mVersion.setText("V"+ AppVersion.getVersionName(this));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the bundled info.html asset in a WebView under a toolbar whose home button closes the
 * screen.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import streamplayer.blue.playermusic.R;

public class PrivacyActivity extends AppCompatActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding comes after setContentView, so the web view and toolbar exist when loadPage and
        // the toolbar setup run.
        ButterKnife.bind(this);

        loadPage();
        mToolBar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolBar);
        // setSupportActionBar was just called, so getSupportActionBar returns the toolbar's action
        // bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void loadPage() {
        mWebView.loadUrl("file:///android_asset/info.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

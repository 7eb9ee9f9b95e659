/*
 * Base screen that shows one fragment below a toolbar. Subclasses supply the fragment through
 * createFragment and the title through getTitleText. onCreate inflates the shared layout, binds it
 * and sets up the toolbar, then adds the fragment only when fragment_container is empty, so a
 * restored fragment is not duplicated. The home item on the toolbar closes the screen.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import streamplayer.blue.playermusic.R;

public abstract class SingleActivity extends BaseActivity {

    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);

        mSettingToolbar.setNavigationIcon(R.drawable.g1);
        // getTitleText is called after super.onCreate, so subclasses can use resources such as
        // getString inside it.
        mSettingToolbar.setTitle(getTitleText());
        setSupportActionBar(mSettingToolbar);
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            fragment = createFragment();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only when the container has no fragment, so it is skipped when the fragment manager
     * restores one after recreation.
     */
    public abstract Fragment createFragment();

    public abstract String getTitleText();
}

/*
 * Defers a subclass's loadData until the fragment is both visible to the user and has its activity
 * created, and by default runs it at most once. onActivityCreated and setUserVisibleHint each
 * record one of the two conditions and then try to load. A caller can pass true to loadIfReady to
 * load again once both conditions hold.
 */
package streamplayer.blue.playermusic.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;
    protected boolean isDataLoaded;

    public abstract void loadData();

    /**
     * Called from both onActivityCreated and setUserVisibleHint, so whichever of the two flags is set last triggers the load.
     */
    public boolean tryLoad() {
        return loadIfReady(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoad();
    }

    /**
     * Returns whether loadData ran. isDataLoaded is set only after loadData returns, so an
     * exception thrown from it leaves the load able to run again on the next try.
     */
    public boolean loadIfReady(boolean forced) {
        if (isVisibleToUser && isViewCreated && (!isDataLoaded || forced)) {
            loadData();
            isDataLoaded = true;
            return true;
        }
        return false;
    }
}

package streamplayer.blue.playermusic.fragment;

/**
 * A tab of search results: it searches once it is first shown (BaseFragment's lazy load), and
 * retry() asks again for the page that is due, which at first is the first page.
 */
public abstract class BaseSearchFragment extends BaseFragment {

    public abstract void retry();

    @Override
    public void loadData() {
        retry();
    }
}

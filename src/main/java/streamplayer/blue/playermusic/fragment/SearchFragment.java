/*
 * Runs a search screen: an AutoCompleteTextView above a child container that shows either the
 * SearchMain history list or a SearchResult for one query. Typing fetches suggestions over the
 * network and fills the dropdown on the UI thread, and clearing the text swaps the history list
 * back in. A query reaches performSearch from a dropdown pick, the keyboard search key, or
 * SearchMain through onSuggestionSelected; each path saves the record and replaces the container
 * with results. The search views are wired only when onAttach saw a MainActivity host, and
 * mSuppressSearch links onSuggestionSelected with the text watcher so text written by code skips
 * suggestion loading.
 */
package streamplayer.blue.playermusic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.data.folder.FolderManager;
import music.player.app.util.NetUtils;
import app.util.SuggestConfig;
import music.player.app.util.SuggestParser;

import java.io.IOException;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.main.MainActivity;

public class SearchFragment extends Fragment implements SearchMain.SearchListener {
    Unbinder mUnbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;


    ImageView mClearButton;
    AutoCompleteTextView mSearchEdit;
    SearchMain mMainFragment;
    SearchResult mResultFragment;
    /**
     * Set by onSuggestionSelected before it writes the text. While true, the text watcher loads no
     * suggestions, and only resetMainFragment clears it, after the field is emptied and the
     * history list has to be put back.
     */
    boolean mSuppressSearch = false;
    /**
     * Non-null only when the host activity is a MainActivity; onCreateView finds and wires the
     * search views only in that case.
     */
    MainActivity mActivity;


    /**
     * Asks the input method service to hide the soft keyboard for the search field's window; any
     * exception, for example from a null activity, is printed and ignored.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupSearchView() {
        //set suggestion view width
        mSearchEdit.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

        // Centres the dropdown against the action bar: with a 56dp bar at density 2.0 the bar is
        // 112px and dpToPx(35) is 70, so the offset is (112 - 70) / 2 = 21px. A zero or negative
        // result, such as when the theme gives no action bar size, keeps the default offset.
        int offset = (getActionBarHeight() - dpToPx(35)) / 2;
        if (offset > 0) {
            mSearchEdit.setDropDownVerticalOffset(offset);
        }

        //suggestion item click handle
        mSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked dropdown entry's text is searched directly, so a suggestion pick
                // goes straight to results.
                String q = parent.getAdapter().getItem(position).toString();
                performSearch(q);
            }
        });

        //Enter Event handle
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; every other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The popup is closed first so old suggestions do not stay open over the
                    // results.
                    if (mSearchEdit.isPopupShowing()) {
                        mSearchEdit.dismissDropDown();
                    }

                    String query = v.getText().toString();
                    performSearch(query);

                    return true;

                }
                return false;
            }
        });

        //listener the text change listener
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // INVISIBLE keeps the clear button's space in the layout. An empty field also
                    // brings the history list back through resetMainFragment.
                    if (TextUtils.isEmpty(s)) {
                        mClearButton.setVisibility(View.INVISIBLE);
                        resetMainFragment();
                    } else {
                        mClearButton.setVisibility(View.VISIBLE);
                    }

                    // isPerformingCompletion is true while the widget itself writes a picked
                    // dropdown entry into the field.
                    if (mSearchEdit.isPerformingCompletion() || mSuppressSearch) {
                        // Search text came from an suggestion click, do not load new suggestions.
                    } else {
                        loadSuggestions(s.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Adds the history list only when the container is empty. A child fragment restored after
     * re-creation is kept, and mMainFragment points at it when it is the history list.
     */
    private void showMainFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            mMainFragment = SearchMain.newInstance();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, mMainFragment);
            fragmentTransaction.commit();
        } else if (fragment instanceof SearchMain) {
            mMainFragment = (SearchMain) fragment;
        }
    }

    /**
     * Puts the history list back into the container, usually in place of a SearchResult, and
     * resets mSuppressSearch so typing fetches suggestions again.
     */
    private void resetMainFragment() {
        // The child fragment manager cannot be used once this fragment is detached, so text
        // changes after that do nothing here.
        if (!isAdded()) {
            return;
        }

        // Keeps repeated clears from replacing an already shown history list with a fresh copy.
        if (mMainFragment != null && mMainFragment.isVisible()) {
            //return if fragment is visible
            return;
        }

        mSuppressSearch = false;

        FragmentManager fragmentManager = getChildFragmentManager();
        mMainFragment = SearchMain.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container. commit is asynchronous, so the
        // new fragment is not visible until the transaction runs.
        fragmentTransaction.replace(R.id.fragment_container, mMainFragment);
        fragmentTransaction.commit();
    }

    /**
     * Clears the dropdown with an empty adapter, then requests suggestions for the query and
     * installs the parsed list when the response arrives. An empty query returns before either
     * step.
     */
    private void loadSuggestions(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // The empty adapter drops the previous query's suggestions at once, so nothing stale shows
        // while the request is in flight.
        String[] keywords = new String[0];
        final ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, keywords);
        mSearchEdit.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(query)) {
            // The query is URI-encoded before it is appended, so "rock music" becomes
            // "rock%20music", followed by a fixed jsonp parameter.
            String url = SuggestConfig.suggestUrl +
                    Uri.encode(query) + "&jsonp=window.google.ac.h";
            NetUtils.fetch(url, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs on OkHttp's background thread, so the body is read and parsed here and
                    // only the finished array is passed to the UI thread.
                    final String[] list = SuggestParser.parse(response.body().string()).toArray(new String[0]);
                    Activity activity = getActivity();
                    // getActivity returns null once the fragment is detached, and the result is
                    // then dropped.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each response installs its own adapter, so the last one to
                                // arrive wins. The list is applied only while this fragment is
                                // visible and the history list, not a result list, is showing.
                                if (SearchFragment.this.isVisible()) {
                                    try {
                                        if (mMainFragment != null && mMainFragment.isVisible()) {
                                            ArrayAdapter tmp_adapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, list);
                                            mSearchEdit.setAdapter(tmp_adapter);
                                            tmp_adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }

                // A failed request is ignored, so the empty adapter set above stays and no
                // dropdown appears.
                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
    }

    /**
     * Replaces the container's current fragment with a new SearchResult for the query;
     * mResultFragment keeps the latest one.
     */
    private void showResults(String query) {
        FragmentManager fragmentManager = getChildFragmentManager();
        mResultFragment = SearchResult.newInstance(query);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mResultFragment);
        fragmentTransaction.commit();
    }

    /**
     * Shared end point for dropdown picks, the search key and history picks. The record is saved
     * before results are shown, so a SearchMain created later by resetMainFragment reads it from
     * FolderManager.
     */
    private void performSearch(String query) {
        hideKeyboard();
        FolderManager.saveSearchRecord(query);
        showResults(query);
    }


    /**
     * Reads the theme's actionBarSize in pixels, or 0 if the theme does not define it. recycle
     * returns the TypedArray to the framework's pool, so it must come after the read.
     */
    public int getActionBarHeight() {
        final TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound field and click listeners; a second unbind without a new
        // bind throws IllegalStateException.
        mUnbinder.unbind();
    }

    /**
     * Bound by ButterKnife, but when onCreateView wires the search views it sets its own listener
     * on the same button, which replaces this one.
     */
    @OnClick(R.id.search_clean)
    public void onClick(View view) {
        if (view.getId() == R.id.search_clean) {
            mSearchEdit.setText("");
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon finishes the whole host activity, and only while this fragment is visible.
        if (SearchFragment.this.isVisible()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        // Without a MainActivity host the field and clear button stay null and setupSearchView is
        // skipped, but the history list is still shown.
        if (mActivity != null) {
            mSearchEdit = root.findViewById(R.id.search_edit);
            mClearButton = root.findViewById(R.id.search_clean);
            mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchEdit.setText("");
                }
            });
            setupSearchView();

        }
        showMainFragment();

        return root;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 35dp gives 52.5 + 0.5 = 53.0, which is cast to
     * 53.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5F);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            mActivity = (MainActivity) context;
        }
    }

    /**
     * Called by SearchMain when a history entry is picked. The flag is raised before setText
     * because setText fires onTextChanged synchronously, so no suggestions are fetched for the
     * picked text. The cursor is moved to the end before the search runs.
     */
    @Override
    public void onSuggestionSelected(String query) {
        mSuppressSearch = true;
        mSearchEdit.setText(query);
        mSearchEdit.setSelection(query.length());
        performSearch(query);
    }
}

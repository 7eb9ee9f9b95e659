/*
 * Provides a search screen with an AutoCompleteTextView over a child container that holds either
 * the SearchMain history list or a SearchResult. All three views come from ButterKnife, so the
 * field is wired on every view creation whatever the host activity is. Typed text fetches
 * suggestions in the background and fills the dropdown on the UI thread, and clearing it restores
 * the history list. Dropdown picks, the keyboard search key and SearchMain's onSuggestionSelected
 * all go through performSearch, which may first show an interstitial ad, then saves the record and
 * shows results.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.RandomPercent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.data.folder.FolderManager;
import music.player.app.util.NetUtils;
import app.util.SuggestConfig;
import music.player.app.util.SuggestParser;

import java.io.IOException;

import streamplayer.blue.playermusic.R;

public class SearchFragment2 extends Fragment implements SearchMain.SearchListener {
    Unbinder mUnbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.search_edit)
    AutoCompleteTextView mSearchEdit;

    @BindView(R.id.search_clean)
    ImageButton mBtnTextClean;

    SearchMain mMainFragment;
    SearchResult mResultFragment;
    /**
     * Raised by onSuggestionSelected so the text it writes loads no suggestions. Only
     * resetMainFragment lowers it again, once the field has been emptied and the history list is
     * re-added.
     */
    boolean mSuppressSearch = false;


    /**
     * Hides the soft keyboard for the search field's window through the input method service;
     * exceptions, such as from a null activity, are printed and ignored.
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

        // Places the dropdown halfway between the action bar height and 35dp: a 112px bar with
        // dpToPx(35) = 70 gives (112 - 70) / 2 = 21px. Zero or negative results keep the default
        // offset.
        int offset = (getActionBarHeight() - dpToPx(35)) / 2;
        if (offset > 0) {
            mSearchEdit.setDropDownVerticalOffset(offset);
        }

        //suggestion item click handle
        mSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked dropdown text is searched at once.
                String q = parent.getAdapter().getItem(position).toString();
                performSearch(q);
            }
        });

        //Enter Event handle
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the IME search action; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Closes any open suggestion popup so it does not cover the results.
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
                    // INVISIBLE hides the clear button but keeps its space. Emptying the field
                    // also asks resetMainFragment to show the history again.
                    if (TextUtils.isEmpty(s)) {
                        mBtnTextClean.setVisibility(View.INVISIBLE);
                        resetMainFragment();
                    } else {
                        mBtnTextClean.setVisibility(View.VISIBLE);
                    }

                    // isPerformingCompletion is true while the widget writes a picked dropdown
                    // entry into the field.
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
     * Only fills an empty container. A restored child fragment is kept, and mMainFragment points at
     * it when it is the history list.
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
     * Swaps the history list back into the container in place of results and lowers
     * mSuppressSearch so typing fetches suggestions again.
     */
    private void resetMainFragment() {
        // The child fragment manager is unusable once detached, so this returns without doing
        // anything.
        if (!isAdded()) {
            return;
        }

        // Avoids replacing an already visible history list with a new copy on repeated clears.
        if (mMainFragment != null && mMainFragment.isVisible()) {
            //return if fragment is visible
            return;
        }

        mSuppressSearch = false;

        FragmentManager fragmentManager = getChildFragmentManager();
        mMainFragment = SearchMain.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mMainFragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows an empty dropdown at once, then fetches suggestions and installs them when the
     * response arrives. An empty query returns before both steps.
     */
    private void loadSuggestions(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // Clearing the adapter first keeps the previous query's suggestions from showing while
        // this request is pending.
        String[] keywords = new String[0];
        final ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, keywords);
        mSearchEdit.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(query)) {
            // The query is URI-encoded, for example "rock music" becomes "rock%20music", and a
            // fixed jsonp parameter follows it.
            String url = SuggestConfig.suggestUrl +
                    Uri.encode(query) + "&jsonp=window.google.ac.h";
            NetUtils.fetch(url, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Called on OkHttp's background thread; the body is read and parsed here, and
                    // only the array reaches the UI thread.
                    final String[] list = SuggestParser.parse(response.body().string()).toArray(new String[0]);
                    Activity activity = getActivity();
                    // A null activity means the fragment was detached, so the result is dropped.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each response installs its own adapter, so the last response
                                // wins. It is applied only while this fragment is visible and the
                                // history list is showing, not the results.
                                if (SearchFragment2.this.isVisible()) {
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

                // Failures are ignored; the empty adapter stays in place.
                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
    }

    /**
     * Replaces the container's fragment with a new SearchResult for the query and keeps it in
     * mResultFragment.
     */
    private void showResults(String query) {
        FragmentManager fragmentManager = getChildFragmentManager();
        mResultFragment = SearchResult.newInstance(query);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mResultFragment);
        fragmentTransaction.commit();
    }

    /**
     * Shared end point for all query sources. The record is saved before results are shown, so a
     * history list created later reads it.
     */
    private void performSearch(String query) {
        // showAd runs when RandomPercent.rollPercent(100) reports true; the search itself
        // continues right after, whatever the ad does.
        if (RandomPercent.INSTANCE.rollPercent(100)) {
            showAd();
        }
        hideKeyboard();
        FolderManager.saveSearchRecord(query);
        showResults(query);
    }

    /**
     * Gets an InterstitialManager for the host activity with a callback whose four methods do
     * nothing, then asks it to show. The ad's outcome never feeds back into the search.
     */
    private void showAd() {
        InterstitialManager manager = InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });

        manager.tryShow();
    }


    /**
     * Reads the theme's actionBarSize in pixels, falling back to 0. recycle returns the TypedArray
     * to the framework's pool and must follow the read.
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
        // Nulls the bound view fields and removes their click listeners; a second unbind without a
        // new bind throws IllegalStateException.
        mUnbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_fragment2, container, false);
        // bind throws if any of the three required views is missing from the layout, so the fields
        // are non-null after it returns.
        mUnbinder = ButterKnife.bind(this, root);

        // Set after bind, so this listener replaces the ButterKnife one on the same button. Both
        // clear the text, which hides the button and restores the history list through the
        // watcher.
        mBtnTextClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
            }
        });

        setupSearchView();

        showMainFragment();

        return root;

    }

    @Override
    public void onSuggestionSelected(String query) {
        mSuppressSearch = true;
        mSearchEdit.setText(query);
        mSearchEdit.setSelection(query.length());
        performSearch(query);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Finishes the whole host activity, and only while this fragment is visible.
        if (SearchFragment2.this.isVisible()) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.search_clean)
    public void onClick(View view) {
        if (view.getId() == R.id.search_clean) {
            mSearchEdit.setText("");
        }
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 35dp gives 52.5 + 0.5 = 53.0, cast to 53.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5F);
    }


}

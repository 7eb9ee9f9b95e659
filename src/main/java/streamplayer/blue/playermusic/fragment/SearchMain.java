/*
 * Shows the saved search history as a RecyclerView with a header row followed by one row per
 * record, read from FolderManager when the view is created. Tapping a record, or an item in the
 * header's flow layout, passes its text to the parent fragment through SearchListener. The row and
 * header buttons delete one record or all of them, both from storage and from the in-memory list.
 * The parent must implement SearchListener because onAttach casts it, and mRecords is shared
 * between the fragment and its adapter, which reads it one position behind the adapter position.
 */
package streamplayer.blue.playermusic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Collections;
import java.util.List;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.SearchRecord;
import streamplayer.blue.playermusic.view.NewFlowLayout;

public class SearchMain extends Fragment {
    Unbinder mUnbinder;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * The parent fragment, set in onAttach and cleared in onDetach.
     */
    private SearchListener mListener;
    private String mSelectedQuery;
    /**
     * History in display order, shared with the adapter; deletions remove entries here and in
     * FolderManager together.
     */
    List<SearchRecord> mRecords;
    private HistoryAdapter mAdapter;

    private void setupRecycler() {
        mRecords = FolderManager.getSearchRecords();
        // Reversed in place, so the last record in the stored list is shown first, right under the
        // header.
        Collections.reverse(mRecords);
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new HistoryAdapter();
        mRvContent.setLayoutManager(mgr);
        mRvContent.setAdapter(mAdapter);
    }

    public static SearchMain newInstance() {
        return new SearchMain();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_before, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        setupRecycler();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException if the parent does not implement SearchListener;
            // with no parent fragment the listener stays null.
            mListener = (SearchListener) parentFragment;
        }
    }

    /**
     * Position 0 is always the header and position p shows mRecords.get(p - 1): with 3 records the
     * count is 4 and position 2 shows index 1.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int TYPE_HEADER = 1;
        private int TYPE_ITEM = 2;

        @Override
        public int getItemCount() {
            return mRecords.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_header, parent, false);
                return new HeaderHolder(inflate);
            } else {
                View inflate = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_record_item, parent, false);
                return new RecordHolder(inflate);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // An empty history hides the header's history section, which also happens right
                // after clearing all records.
                if (mRecords.size() == 0) {
                    headerHolder.mHistoryLayout.setVisibility(View.GONE);
                } else {
                    headerHolder.mHistoryLayout.setVisibility(View.VISIBLE);
                }
            } else {
                RecordHolder recordHolder = (RecordHolder) holder;
                recordHolder.mTitleView.setText(mRecords.get(position - 1).getRecord());
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout mHistoryLayout;

            TextView mClearButton;

            NewFlowLayout mFlowLayout;

            HeaderHolder(View inflate) {
                super(inflate);
                mHistoryLayout = inflate.findViewById(R.id.history_rl);
                mClearButton = inflate.findViewById(R.id.history_clear);
                mFlowLayout = inflate.findViewById(R.id.flow_layout);
                mClearButton.setOnClickListener(this);


                // Each flow-layout item carries its query as the view tag, which is passed to the
                // parent like a history pick.
                mFlowLayout.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String query = v.getTag().toString();
                        mListener.onSuggestionSelected(query);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Clears storage first, then the shared list, then redraws, so the header hides
                // its history section.
                if (id == R.id.history_clear) {
                    FolderManager.clearSearchRecords();
                    mRecords.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView mTitleView;
            ImageButton mDeleteButton;

            RecordHolder(View inflate) {
                super(inflate);
                mTitleView = inflate.findViewById(R.id.tv_title);
                mDeleteButton = inflate.findViewById(R.id.btn_delete);

                mTitleView.setOnClickListener(this);
                mDeleteButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = 0;
                switch (v.getId()) {

                    case R.id.btn_delete:
                        try {
                            // the header occupies adapter position 0
                            position = getAdapterPosition() - 1;
                            // Deletes by record text, then removes the same index from the shared
                            // list and redraws the whole list. If getAdapterPosition returns -1
                            // the index is -2, and the thrown exception is caught and printed.
                            FolderManager.deleteSearchRecord(mRecords.get(position).getRecord());
                            mRecords.remove(position);

                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.tv_title:
                        try {
                            position = getAdapterPosition() - 1;
                            mSelectedQuery = mRecords.get(position).getRecord();
                            // The parent's onSuggestionSelected runs the search, which replaces
                            // this fragment with results.
                            mListener.onSuggestionSelected(mSelectedQuery);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    default:
                        break;
                }

            }
        }
    }

    /**
     * Implemented by the parent fragment to receive a query picked from the search history.
     */
    public interface SearchListener {

        /**
         * Both search fragments raise their suppress flag, write the text into the field and run
         * the search.
         */
        void onSuggestionSelected(String selected);
    }
}

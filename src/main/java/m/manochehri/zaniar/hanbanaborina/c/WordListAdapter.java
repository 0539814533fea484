/*
 * Lists MeaningItem rows in a RecyclerView, drawing null entries as a progress row, and asks an
 * OnLoadMoreListener for more data. The constructor attaches a scroll listener only when the
 * layout manager is a LinearLayoutManager. That listener fires onLoadMore near the end of the list
 * and then sets loading, so it stays quiet until the caller calls resetLoading. Tapping a row
 * writes the picked id and word into G and into the static search box, then backs out of the
 * static activity.
 */
package m.manochehri.zaniar.hanbanaborina.c;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.ExpandableTextView;
import m.manochehri.zaniar.hanbanaborina.config.G;

public class WordListAdapter extends RecyclerView.Adapter {

    /**
     * Static so the static WordViewHolder click handler can reach them; each new adapter
     * overwrites the values left by the previous one.
     */
    public static Activity activity;
    private static EditText searchEditText;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts false, is set true after each trigger, and is cleared only by resetLoading.
     */
    private boolean loading;
    private List<MeaningItem> items;

    /**
     * getItemViewType chooses between these two by whether the list entry is null.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_PROGRESS = 0;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItems;

    public WordListAdapter(List<MeaningItem> items, RecyclerView recyclerView, Activity activity, EditText searchEditText) {

        this.items = items;
        this.activity = activity;
        this.searchEditText = searchEditText;

        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    totalItems = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    Log.i("AppLog", "onScrolled: "+lastVisibleItem+"||"+visibleThreshold+ "||"+totalItems+"||"+loading);
                    // Fires when the end of the list is within visibleThreshold of the last
                    // visible row and there are at least 7 items. For example, 20 items with row
                    // 15 last visible gives 20 <= 20, so it fires. loading is set even without a
                    // listener, so later scrolls do nothing until resetLoading.
                    if (!loading && totalItems <= (lastVisibleItem + visibleThreshold) && totalItems>=7) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    public void resetLoading(){
        loading=false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as a progress row instead of a word.
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch; it agrees with the item because both come from
        // getItemViewType.
        if(holder instanceof WordViewHolder) {
            MeaningItem item = items.get(position);


            WordViewHolder wordHolder = (WordViewHolder) holder;
            wordHolder.itemId = item.getId();
            wordHolder.wordView.setText(item.getWord());
            wordHolder.translationView.setText(item.getTranslation());
            // Storing the item lets the holder's click handler act on the row bound to it most
            // recently.
            wordHolder.item = item;

        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meaning_word_type, parent, false);
            vh = new WordViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        public ExpandableTextView translationView;
        MeaningItem item;
        int itemId;

        WordViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.txtWord);
            translationView = view.findViewById(R.id.txtTranslate);
            translationView.setTrimLength(25);

            // picking a word fills the search box and returns to the previous screen
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    G.pickedWordId = item.getId();
                    G.pendingText = item.getWord();
                    searchEditText.setText(item.getWord());
                    // Going back happens last, after G and the search text are already set.
                    activity.onBackPressed();
                }
            });
        }
    }
}

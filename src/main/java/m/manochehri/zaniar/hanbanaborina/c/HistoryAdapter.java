/*
 * Feeds a RecyclerView with WordItem rows of three kinds: history rows with a favourite box,
 * translation rows with favourite, copy and share controls, and meaning rows. getItemViewType maps
 * each item's ItemType to 1, 2 or 3, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the holder back and hands it to the matching bind method; any other
 * type becomes a progress row. Favourite clicks write through to the History table with a fresh
 * DatabaseHelper, matching stored rows by word and meaning text.
 */
package m.manochehri.zaniar.hanbanaborina.c;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.database.DatabaseHelper;
import m.manochehri.zaniar.hanbanaborina.database.History;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The Activity given to the constructor, used for database helpers, the clipboard, toasts,
     * share intents and resource configuration.
     */
    public Context context;
    /**
     * Held by reference, so addItems also grows the list the caller passed in.
     */
    private List<WordItem> items;

    public HistoryAdapter(List<WordItem> items, Activity activity, RecyclerView recyclerView ) {
        this.context=activity;
        this.items=items;

    }

    /**
     * update history row entry, if it exist into the database
     * @param position position of the item in the adapter
     * @param historyEntries list of history row
     * @param databaseHelper database connection object
     * @param isFavorite favourite status of the entry
     */
    private void updateHistoryEntries(int position,List<History> historyEntries,DatabaseHelper databaseHelper,boolean isFavorite){
        // Every entry whose word and meaning both equal the item's word and translation gets the
        // new flag and is saved on its own, so duplicates are all updated.
        for (int j = 0; j < historyEntries.size(); j++) {
            if (historyEntries.get(j).getHistoryWord().equals(items.get(position).getWord())
                    && historyEntries.get(j).getHistoryMeaning().equals(items.get(position).getTranslation())) {

                historyEntries.get(j).setHistoryWord(items.get(position).getWord());
                historyEntries.get(j).setHistoryMeaning(items.get(position).getTranslation());
                historyEntries.get(j).setFavorite(isFavorite);

                try {
                    // A failed save is only logged; the loop goes on, and the in-memory item keeps
                    // its new flag.
                    databaseHelper.createOrUpdate(historyEntries.get(j));
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private void copyToClipboard(Context context, String text){
        // Before Honeycomb only the text-only android.text.ClipboardManager is available; from
        // Honeycomb on, the content ClipboardManager takes a labelled ClipData.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
            android.text.ClipboardManager clipBoard =(android.text.ClipboardManager) context.
                    getSystemService(Context.CLIPBOARD_SERVICE);
            clipBoard.setText(text);
        }else {
            android.content.ClipboardManager clipboard =(android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text",text));
        }
    }

    private void bindHistoryItem(HistoryViewHolder holder, int position){

        holder.wordView.setText(items.get(position).getWord());
        holder.translationView.setText(items.get(position).getTranslation());
        holder.favoriteCheckBox.setChecked(items.get(position).getFavorite());

        // Setting a listener replaces the one from an earlier bind of this recycled holder, so a
        // click always acts on the position bound last.
        holder.favoriteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                List<History> historyEntries = new ArrayList<>();

                try {
                    // The database narrows candidates to rows whose history_meaning equals the
                    // translation, and updateHistoryEntries also requires the word to match. If
                    // the query fails the list stays empty, so nothing is written.
                    historyEntries = databaseHelper.queryByField(History.class,"history_meaning",
                            items.get(position).getTranslation());
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // The new state is the opposite of the item's stored flag, and the item keeps it
                // for the next click.
                boolean isFavorite = !items.get(position).getFavorite();
                items.get(position).setFavorite(isFavorite);

                updateHistoryEntries(position,historyEntries,databaseHelper,isFavorite);

            }
        });
    }

    private void bindMeaningItem(MeaningViewHolder holder, int position){

        holder.wordView.setText(items.get(position).getWord());
        holder.translationView.setText(items.get(position).getTranslation());

        // The app's resource locale is switched to G.language before the meaning text is shown.
        setTextForLocale(G.language,holder.anotherMeaningView,items.get(position).getMeaning());
    }

    /**
     * updateConfiguration applies the new Locale to the context's Resources, so later resource
     * lookups through them are affected as well as this view. The meaning string itself is set as
     * given.
     */
    public void setTextForLocale(String localeCode, TextView textView, String meaning){
        Locale locale = new Locale(localeCode);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);

        textView.setText(meaning);
    }

    private void bindTranslateItem(TranslateViewHolder holder, final int position){
        holder.translationView.setText(items.get(position).getTranslation());

        holder.favoriteCheckBox.setChecked(items.get(position).getFavorite());

        holder.favoriteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseHelper databaseHelper = new DatabaseHelper(context);

                // Values are read from the item at click time, using the final position captured
                // at bind.
                String word = items.get(position).getWord();
                String meaning= items.get(position).getMeaning();
                String translation = items.get(position).getTranslation();

                // translateDesc is the text stored back into history. It is the translation and
                // meaning joined by the fixed separator character, or just the translation when
                // meaning equals either of two fixed strings. For example, translation "a" and
                // meaning "b" give "a", the separator, then "b".
                String translateDesc;
                // equals is called on meaning, so items of this kind need a non-null meaning.
                if(!meaning.equals("\u0645\u0639\u0646\u06cc \u062f\u06cc\u06af\u0631\u06cc \u0646\u062f\u0627\u0631\u062f")
                        && !meaning.equals("\u0645\u0627\u0646\u0627\u06cc\u06d5\u06a9\u06cc \u062a\u0631\u06cc \u0646\u06cc\u06d5")){
                    translateDesc = translation + "\u060c" +
                            meaning;
                }else{
                    translateDesc = translation;
                }

                //find matching row from history table
                List<History> historyEntries = new ArrayList<>();
                try {
                    // All history rows are loaded and filtered in memory. If the query fails the
                    // list stays empty and nothing is saved.
                    historyEntries = databaseHelper.queryAll(History.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                if(historyEntries.size()>0) {
                    for (int j = 0; j < historyEntries.size(); j++) {
                        // A row matches when its word is equal and its stored meaning contains the
                        // translation. A row already saved as translation plus meaning still
                        // matches and is rewritten with the current translateDesc.
                        if (historyEntries.get(j).getHistoryWord().equals(word)
                                && historyEntries.get(j).getHistoryMeaning().contains(translation)) {
                            try {
                                historyEntries.get(j).setHistoryWord(word);
                                historyEntries.get(j).setHistoryMeaning(translateDesc);
                                // The CheckBox has already toggled when onClick runs, so its
                                // checked state is the new favourite flag.
                                historyEntries.get(j).setFavorite(((CheckBox) v).isChecked());
                                databaseHelper.createOrUpdate(historyEntries.get(j));
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        //copy button
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the holder's view at click time, so the copy matches what
                // is shown.
                copyToClipboard(context, holder.translationView.getText().toString());
                Toast.makeText(context, R.string.copy_translate_to_keybord, Toast.LENGTH_SHORT).show();
            }
        });

        //share button
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String translateTxt = holder.translationView.getText().toString();

                // ACTION_SEND with a text/plain type lets the system offer any app that accepts
                // shared text. Because context is an Activity, no new-task flag is needed.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,translateTxt);
                sendIntent.setType("text/plain");

                context.startActivity(sendIntent);
            }
        });
    }


    /**
     * New items are appended after the current end, and only that range is notified. For example,
     * 10 existing items plus 5 new ones give notifyItemRangeInserted(10, 5), so existing rows are
     * not rebound.
     */
    public void addItems(List<WordItem> newItems){
        int oldSize = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(oldSize,newItems.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose type is null yields -1, which onCreateViewHolder turns into a progress
        // row.
        WordItem item = items.get(position);
        if(item.getType() == WordItem.ItemType.ONE_ITEM){
            return 1;
        }else if(item.getType() == WordItem.ItemType.TWO_ITEM){
            return 2;
        }else if(item.getType() == WordItem.ItemType.THREE_ITEM){
            return 3;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch is on the holder's own type, which onCreateViewHolder paired with the same
        // number, so each cast matches the class that was created.
        switch (holder.getItemViewType()){
            case 1: bindHistoryItem((HistoryViewHolder) holder, position); break;
            case 2: bindTranslateItem((TranslateViewHolder) holder, position); break;
            case 3: bindMeaningItem((MeaningViewHolder) holder,position);break;
            default:((ProgressViewHolder) holder).progressBar.setIndeterminate(true); break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must stay in step with getItemViewType and onBindViewHolder; any other
        // value inflates the progress layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.iteme_translate, parent, false);
            return new TranslateViewHolder(view);
        }else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meanings, parent, false);
            return new MeaningViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    static class MeaningViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        TextView translationView;
        TextView anotherMeaningView;

        public MeaningViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.txtWord);
            translationView = itemView.findViewById(R.id.txtTranslate);
            anotherMeaningView = itemView.findViewById(R.id.txtAnotherMeaning);
        }
    }

    /**
     * Has no word view: the row shows only the translation, and the word is read from the item
     * when clicked.
     */
    static class TranslateViewHolder extends RecyclerView.ViewHolder {
        TextView translationView;
        CheckBox favoriteCheckBox;
        ImageView copyButton;
        ImageView shareButton;

        public TranslateViewHolder(View itemView) {
            super(itemView);
            translationView = itemView.findViewById(R.id.txtTranslate);
            favoriteCheckBox = itemView.findViewById(R.id.chkFavorite);
            copyButton = itemView.findViewById(R.id.imgCopyTranslate);
            shareButton = itemView.findViewById(R.id.imgShareTranslate);
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        TextView translationView;
        CheckBox favoriteCheckBox;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.txtWord);
            translationView = itemView.findViewById(R.id.txtTranslate);
            favoriteCheckBox = itemView.findViewById(R.id.chkFavorite);
        }
    }
}

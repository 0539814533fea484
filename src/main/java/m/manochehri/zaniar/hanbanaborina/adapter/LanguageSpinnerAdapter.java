/*
 * Backs a spinner with a fixed array of labels, using each row's position as its id. getView
 * inflates a new custom_spinner_items row on every call, colors its text with colorPrimary and
 * sets the label at that index.
 */
package m.manochehri.zaniar.hanbanaborina.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import m.manochehri.zaniar.hanbanaborina.R;

public class LanguageSpinnerAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private LayoutInflater inflater;

    /**
     * Only the context and the labels are kept, and the inflater is built once here from that
     * context.
     */
    public LanguageSpinnerAdapter(Context applicationContext, int[] english, String[] items) {

        this.context = applicationContext;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return items.length;
    }

    @Override
    public Object getItem(int i) {

        return items[i];
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The passed-in view is not reused, which the lint suppressions above cover.
        view = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView label = view.findViewById(R.id.textView);
        label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        label.setText(items[i]);
        return view;
    }
}

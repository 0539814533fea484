/*
 * Spinner adapter that shows each label of a fixed array in the custom spinner item layout,
 * coloured with the app's primary colour. Items are the label strings, and ids are their indexes.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import m.manochehri.zaniar.hanbanaborina.R;

public class ColoredSpinnerAdapter extends BaseAdapter {
    String[] labels;
    Context context;
    LayoutInflater inflater;

    public ColoredSpinnerAdapter(Context applicationContext, String[] labels) {
        this.context = applicationContext;
        this.labels = labels;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int i) {
        return labels[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call whether or not a view is passed in; with a null
        // parent, the layout's root parameters are not applied.
        view = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView label = view.findViewById(R.id.textView);
        // The colour is resolved through the stored context each time a row is built.
        label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        label.setText(labels[i]);
        return view;
    }
}

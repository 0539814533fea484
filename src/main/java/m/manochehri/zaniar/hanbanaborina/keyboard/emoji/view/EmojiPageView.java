package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.view;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * One page of the emoji keyboard: a grid of its adapter's emoji.
 */
public class EmojiPageView {

    private final GridView grid;

    public EmojiPageView(Context context, BaseAdapter adapter) {
        grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        grid.setAdapter(adapter);
    }

    public View getView() {
        return grid;
    }
}

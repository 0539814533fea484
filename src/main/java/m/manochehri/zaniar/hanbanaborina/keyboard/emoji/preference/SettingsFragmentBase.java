package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the keyboard's settings fragments: its preferences below a header with a title and a
 * description, both read when the view is made, so in the locale that setLocale set before.
 */
public abstract class SettingsFragmentBase extends PreferenceFragment {

    private int headerTitle;
    private int headerDescription;

    public abstract void setLocale(String language);

    public void setHeaderTitle(int resId) {
        headerTitle = resId;
    }

    public void setHeaderDescription(int resId) {
        headerDescription = resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(getActivity());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setText(headerTitle);
        title.setPadding(padding, padding, padding, 0);
        TextView description = new TextView(getActivity());
        description.setText(headerDescription);
        description.setPadding(padding, 0, padding, padding);
        layout.addView(title);
        layout.addView(description);
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        return layout;
    }
}

package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.adapter.EmojiPagerAdapter;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.SoftKeyboard;

/**
 * Input view of the soft keyboard's emoji mode: a pager with a page of emoji for each category, a
 * delete key, and a key back to the letter keyboard. Its context is the SoftKeyboard that inflates
 * it.
 */
public class EmojiKeyboardView extends LinearLayout {

    public EmojiKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final SoftKeyboard keyboard = (SoftKeyboard) getContext();
        ViewPager pager = findViewById(R.id.emojiPager);
        pager.setAdapter(new EmojiPagerAdapter(getContext(), pager, ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.emojiDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboard.sendDownAndUpKeyEvent(KeyEvent.KEYCODE_DEL, 0);
            }
        });
        findViewById(R.id.emojiLetters).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //leave emoji mode as the system starts a field: input, then its view.
                keyboard.emojiMode = false;
                keyboard.onStartInput(keyboard.currentEditorInfo, keyboard.restarting);
                keyboard.onStartInputView(keyboard.currentEditorInfo, keyboard.restarting);
            }
        });
    }

    public View getView() {
        return this;
    }
}

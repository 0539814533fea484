/*
 * Concrete emoji adapter that copies the emoji strings into a new list and uses the given icon
 * list as it is; the context must be the SoftKeyboard, or the cast fails.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.SoftKeyboard;

public class EmojiGridAdapter extends BaseEmojiAdapter {

  public EmojiGridAdapter(Context context, String[] emoji, ArrayList<Integer> categoryResources) {
    super((SoftKeyboard)context);
    emojiStrings = new ArrayList<String>(Arrays.asList(emoji));
    emojiResIds = categoryResources;
  }
}

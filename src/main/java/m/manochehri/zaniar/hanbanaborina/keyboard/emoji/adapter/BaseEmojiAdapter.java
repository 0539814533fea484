/*
 * Base grid adapter that shows one emoji image per position and sends the matching emoji text to
 * the keyboard when tapped. Subclasses must fill emojiStrings and emojiResIds, which are paired by
 * index. The count comes from emojiStrings, so a shorter emojiResIds list makes getView fail.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.SoftKeyboard;

public abstract class BaseEmojiAdapter extends BaseAdapter
{

  protected SoftKeyboard keyboard;
  protected ArrayList<String> emojiStrings;
  protected ArrayList<Integer> emojiResIds;

  public BaseEmojiAdapter(SoftKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public int getCount()
  {
    return emojiStrings.size();
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    ImageView imageView;
    if (convertView == null)
    {
      imageView = new ImageView(keyboard);
      // 10dp in pixels for the current density; at density 2.0 that is 20 px, giving 20 px on the
      // sides and 24 px on top and bottom.
      int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, keyboard.getResources().getDisplayMetrics());
      //the 1.2 here means the side is not square and we have 1.2 of height
      imageView.setPadding(px, (int)(px * 1.2), px, (int)(px * 1.2));

      imageView.setAdjustViewBounds(true);
    }
    else
    {
      imageView = (ImageView) convertView;
    }
    // Image, background and listener are set on every call because a recycled view still carries
    // the values of its previous position.
    imageView.setImageResource(emojiResIds.get(position));
    imageView.setBackgroundResource(R.drawable.btn_background);

    imageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The listener captures the final position, so each tap sends the text for the position
        // the view was last bound to.
        keyboard.sendText(emojiStrings.get(position));
      }
    });

    return imageView;
  }
}

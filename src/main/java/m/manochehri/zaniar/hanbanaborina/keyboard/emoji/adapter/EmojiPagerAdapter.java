/*
 * Pager adapter that builds one emoji grid page per category up front, then adds those prebuilt
 * views to the ViewPager or removes them as pages are instantiated and destroyed. The constructor
 * reads the icon-set preference once to choose Google or Apple icon lists, and pairs each
 * category's emoji strings from EmojiCategory with that set's icons. The order of pageViews must
 * match categoryNames, because a page's title and view share one index. viewPager must be assigned
 * before selectEmojiSet runs, since the preferences are read through its context.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.MainSettings;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.apple.AppleEmojiCategories;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.category.EmojiCategory;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.apple.EmojiSetProvider;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.apple.GoogleEmojiCategories;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.view.EmojiPageView;

public class EmojiPagerAdapter extends PagerAdapter {

    /*
    before you add or edit here visit EmojiCategory and do what needed!
     */
  private final String[] categoryNames = {
      "people", "things", "nature", "places", "symbols"
  };

  /**
   * Filled once in the constructor; the same views are reused each time a page is shown.
   */
  private ArrayList<View> pageViews;
  private ViewPager viewPager;
  private int pageLayoutParams;

  public EmojiPagerAdapter(Context context, ViewPager viewPager, int layoutParams) {
    this.viewPager = viewPager;
    this.pageLayoutParams = layoutParams;
    pageViews = new ArrayList<>();
    // The icon set is chosen once here, so a later change to the preference only affects adapters
    // created afterwards.
    EmojiSetProvider emojiSetProvider = selectEmojiSet();
    pageViews.add(new EmojiPageView(context,
        new EmojiGridAdapter(context, EmojiCategory.people, emojiSetProvider.peopleIcons())).getView());
    pageViews.add(new EmojiPageView(context,
        new EmojiGridAdapter(context, EmojiCategory.things, emojiSetProvider.thingsIcons())).getView());
    pageViews.add(new EmojiPageView(context,
        new EmojiGridAdapter(context, EmojiCategory.nature, emojiSetProvider.natureIcons())).getView());
    pageViews.add(new EmojiPageView(context,
        new EmojiGridAdapter(context, EmojiCategory.places, emojiSetProvider.placesIcons())).getView());
    pageViews.add(new EmojiPageView(context,
        new EmojiGridAdapter(context, EmojiCategory.symbols, emojiSetProvider.symbolsIcons())).getView());
  }

  private EmojiSetProvider selectEmojiSet() {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(viewPager.getContext());
    // A missing or unrecognised value falls back to GoogleEmojiCategories, the same result as the
    // Google value.
    if (pref.getString(MainSettings.iconSetKey, MainSettings.iconSetDefault).equals(MainSettings.iconSetGoogleValue))
      return new GoogleEmojiCategories();
    else if (pref.getString(MainSettings.iconSetKey, MainSettings.iconSetDefault).equals(MainSettings.iconSetAppleValue))
      return new AppleEmojiCategories();
    else
      return new GoogleEmojiCategories();
  }

  @Override
  public int getCount() {
    // Five pages, one for each name in categoryNames.
    return categoryNames.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return categoryNames[position];
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return addPage(container, position);
  }

  public View addPage(ViewGroup container, int position) {
    // Pages are attached to the stored viewPager rather than to the container argument. The view
    // itself is returned as the page key, which isViewFromObject compares by identity.
    this.viewPager.addView(pageViews.get(position), position,
        this.pageLayoutParams);
    return this.pageViews.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Only detaches the prebuilt view, so instantiating the same position again re-adds that same
    // view.
    this.viewPager.removeView(this.pageViews.get(position));
  }
}

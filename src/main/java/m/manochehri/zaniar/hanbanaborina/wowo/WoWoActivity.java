package m.manochehri.zaniar.hanbanaborina.wowo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.nightonke.wowoviewpager.WoWoViewPager;

import m.manochehri.zaniar.hanbanaborina.R;

/**
 * Base of the welcome tour: sets the subclass's layout and fills its pager with getPageCount()
 * pages, each in the colour that getBackgroundColors() names for it.
 */
public abstract class WoWoActivity extends AppCompatActivity {

    protected WoWoViewPager viewPager;
    protected View skipButton;
    protected View nextButton;
    protected int screenHeight;
    //ease of the translations, and whether moving back uses it too.
    protected int ease = 0;
    protected boolean useSameEaseBack = true;
    //how far a logo moves out as its page is left.
    protected float translationOffset;

    protected abstract int getLayoutId();

    protected abstract int getPageCount();

    protected abstract Integer[] getBackgroundColors();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        translationOffset = displayMetrics.widthPixels;

        skipButton = findViewById(R.id.skip);
        nextButton = findViewById(R.id.next);
        viewPager = findViewById(R.id.wowo_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(WoWoActivity.this);
                page.setBackgroundColor(ContextCompat.getColor(WoWoActivity.this, getBackgroundColors()[position]));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}

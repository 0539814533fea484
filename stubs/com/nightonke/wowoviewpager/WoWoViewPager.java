package com.nightonke.wowoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nightonke.wowoviewpager.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pager of the WoWoViewPager library, which is not served: a ViewPager that, on
 * each page change, shows each registered view animation in its state for that page. It moves
 * nothing in between, so the ease settings are not used.
 */
public class WoWoViewPager extends ViewPager {

    private final List<c_2> animations = new ArrayList<>();

    public WoWoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });
    }

    /** Registers a new animation of the view and returns it, to add page animations to. */
    public c_2 c(View view) {
        c_2 animation = new c_2(view);
        animations.add(animation);
        return animation;
    }

    /** Registers a view animation. */
    public void a(c_2 animation) {
        animations.add(animation);
    }

    public void setUseSameEaseBack(boolean useSameEaseBack) {
    }

    /** Ready: shows each animation in its state for the current page. */
    public void i() {
        show(getCurrentItem());
    }

    /** Moves to the next page. */
    public void a(boolean smoothScroll, int delay, int duration) {
        setCurrentItem(getCurrentItem() + 1, smoothScroll);
    }

    private void show(int page) {
        for (c_2 animation : animations)
            animation.show(page);
    }
}

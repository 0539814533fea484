package com.nightonke.wowoviewpager.a;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see WoWoViewPager): the page animations of one view. On a page, each kind of animation
 * leaves the view as its animations up to that page end, or, before its first page, as that first
 * animation starts.
 */
public class c_2 {

    private final View view;
    private final Map<Class<?>, List<PageAnimation>> animations = new LinkedHashMap<>();

    public c_2(View view) {
        this.view = view;
    }

    /** Adds a page animation. */
    public c_2 a(PageAnimation animation) {
        if (!animations.containsKey(animation.getClass()))
            animations.put(animation.getClass(), new ArrayList<PageAnimation>());
        animations.get(animation.getClass()).add(animation);
        return this;
    }

    public void show(int page) {
        for (List<PageAnimation> kind : animations.values()) {
            boolean ended = false;
            for (PageAnimation animation : kind) {
                if (animation.page <= page) {
                    animation.apply(view, true);
                    ended = true;
                }
            }
            if (!ended)
                kind.get(0).apply(view, false);
        }
    }
}

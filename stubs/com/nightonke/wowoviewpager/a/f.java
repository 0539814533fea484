package com.nightonke.wowoviewpager.a;

import android.view.View;

import com.nightonke.wowoviewpager.svg.WoWoSvgView;

/** Stand-in (see WoWoViewPager): a vector drawing that shows from its page on. */
public class f extends PageAnimation {

    private f(a_2 builder) {
        super(builder);
    }

    public static a_2 c() {
        return new a_2();
    }

    @Override
    void apply(View view, boolean ended) {
        view.setVisibility(ended ? View.VISIBLE : View.INVISIBLE);
    }

    public static class a_2 extends PageAnimation.Builder<a_2> {
        /** The view that draws; it is the animated view itself. */
        public a_2 a(WoWoSvgView svgView) {
            return this;
        }

        public f b() {
            return new f(this);
        }
    }
}

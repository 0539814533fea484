package com.nightonke.wowoviewpager.a;

import android.view.View;

/** Stand-in (see WoWoViewPager): an alpha animation. */
public class d extends PageAnimation {

    private final float from;
    private final float to;

    private d(a_2 builder) {
        super(builder);
        from = builder.from;
        to = builder.to;
    }

    public static a_2 c() {
        return new a_2();
    }

    @Override
    void apply(View view, boolean ended) {
        // Jumps to the start or end alpha; WoWoViewPager fades it gradually while scrolling.
        view.setAlpha(ended ? to : from);
    }

    public static class a_2 extends PageAnimation.Builder<a_2> {
        private float from = 1;
        private float to = 1;

        public a_2 c(float from) {
            this.from = from;
            return this;
        }

        public a_2 d(float to) {
            this.to = to;
            return this;
        }

        public d b() {
            return new d(this);
        }
    }
}

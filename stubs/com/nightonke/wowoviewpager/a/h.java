package com.nightonke.wowoviewpager.a;

import android.view.View;

/**
 * Stand-in (see WoWoViewPager): a translation, from and to X (c, d), Y (f, g) and Z (e, h); an
 * axis left unset stays as it is.
 */
public class h extends PageAnimation {

    private final Float[] from;
    private final Float[] to;

    private h(a_2 builder) {
        super(builder);
        from = builder.from;
        to = builder.to;
    }

    public static a_2 c() {
        return new a_2();
    }

    @Override
    void apply(View view, boolean ended) {
        Float[] state = ended ? to : from;
        if (state[0] != null) view.setTranslationX(state[0]);
        if (state[1] != null) view.setTranslationY(state[1]);
        if (state[2] != null) view.setTranslationZ(state[2]);
    }

    public static class a_2 extends PageAnimation.Builder<a_2> {
        private final Float[] from = new Float[3];
        private final Float[] to = new Float[3];

        /** Where in the page the move starts and ends, and its ease: the stand-in shows ends only. */
        public a_2 a(double start) {
            return this;
        }

        public a_2 b(double end) {
            return this;
        }

        public a_2 b(int ease) {
            return this;
        }

        public a_2 c(float fromX) {
            from[0] = fromX;
            return this;
        }

        public a_2 d(float toX) {
            to[0] = toX;
            return this;
        }

        public a_2 e(float fromZ) {
            from[2] = fromZ;
            return this;
        }

        public a_2 f(float fromY) {
            from[1] = fromY;
            return this;
        }

        public a_2 g(float toY) {
            to[1] = toY;
            return this;
        }

        public a_2 h(float toZ) {
            to[2] = toZ;
            return this;
        }

        public h b() {
            return new h(this);
        }
    }
}

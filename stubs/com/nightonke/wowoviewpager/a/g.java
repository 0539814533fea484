package com.nightonke.wowoviewpager.a;

import android.view.View;
import android.widget.TextView;

import com.nightonke.wowoviewpager.b.c_2;

/** Stand-in (see WoWoViewPager): a text view's text changing from one text to another. */
public class g extends PageAnimation {

    private final String from;
    private final String to;

    private g(a_2 builder) {
        super(builder);
        from = builder.from;
        to = builder.to;
    }

    public static a_2 c() {
        return new a_2();
    }

    @Override
    void apply(View view, boolean ended) {
        ((TextView) view).setText(ended ? to : from);
    }

    public static class a_2 extends PageAnimation.Builder<a_2> {
        private String from = "";
        private String to = "";

        public a_2 b(String from) {
            this.from = from;
            return this;
        }

        public a_2 c(String to) {
            this.to = to;
            return this;
        }

        /** How the text changes; the stand-in shows the new text at once. */
        public a_2 a(c_2 typewriter) {
            return this;
        }

        public g b() {
            return new g(this);
        }
    }
}

package com.nightonke.wowoviewpager.a;

import android.view.View;

/**
 * Stand-in (see WoWoViewPager): one animation of a view on one page, from a start state to an end
 * state.
 */
public abstract class PageAnimation {

    final int page;

    protected PageAnimation(Builder<?> builder) {
        page = builder.page;
    }

    /** Puts the view in this animation's end state, or in its start state. */
    abstract void apply(View view, boolean ended);

    public abstract static class Builder<B extends Builder<B>> {
        int page;

        /** The page on which the animation plays. */
        @SuppressWarnings("unchecked")
        public B a(int page) {
            this.page = page;
            return (B) this;
        }
    }
}

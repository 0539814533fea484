package com.nightonke.wowoviewpager.b;

/** Stand-in (see WoWoViewPager): the ways a text animation can type its new text. */
public class e {
    public static final c_2 b = new c_2();
}

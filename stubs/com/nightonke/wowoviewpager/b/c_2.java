package com.nightonke.wowoviewpager.b;

/** Stand-in (see WoWoViewPager): how a text animation types its new text. */
public class c_2 {
}

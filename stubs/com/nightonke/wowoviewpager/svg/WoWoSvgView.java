package com.nightonke.wowoviewpager.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the SVG view of the WoWoViewPager library, which is not served: once started, it
 * draws its glyphs (SVG path strings) filled in their colours, scaled from their view box to fit.
 * It draws no trace, so the trace colours and times are not used.
 */
public class WoWoSvgView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path[] glyphs = new Path[0];
    private int[] fillColors = new int[0];
    private int viewBoxWidth = 1;
    private int viewBoxHeight = 1;
    private boolean started;

    public WoWoSvgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGlyphStrings(String[] glyphStrings) {
        glyphs = new Path[glyphStrings.length];
        for (int i = 0; i < glyphStrings.length; i++)
            glyphs[i] = PathParser.createPathFromPathData(glyphStrings[i]);
    }

    public void setFillColors(int[] colors) {
        fillColors = colors;
    }

    /** The size of the glyphs' view box. */
    public void a(int width, int height) {
        viewBoxWidth = width;
        viewBoxHeight = height;
    }

    public void setTraceResidueColor(int color) {
    }

    public void setTraceColors(int[] colors) {
    }

    public void setTraceTimePerGlyph(int time) {
    }

    public void setTraceTime(int time) {
    }

    public void setFillTime(int time) {
    }

    public void setFillStart(int start) {
    }

    /** Starts drawing. */
    public void c() {
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started)
            return;
        float scale = Math.min(getWidth() / (float) viewBoxWidth, getHeight() / (float) viewBoxHeight);
        canvas.translate((getWidth() - viewBoxWidth * scale) / 2, (getHeight() - viewBoxHeight * scale) / 2);
        canvas.scale(scale, scale);
        for (int i = 0; i < glyphs.length; i++) {
            paint.setColor(fillColors[i % fillColors.length]);
            canvas.drawPath(glyphs[i], paint);
        }
    }
}

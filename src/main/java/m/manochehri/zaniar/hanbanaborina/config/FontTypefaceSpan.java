/*
 * Span that draws and measures text in a given Typeface while keeping bold or italic that the
 * paint already had. Both updateDrawState and updateMeasureState go through applyTypeface, so
 * measured widths and drawn glyphs agree.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public FontTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface newType) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Style bits the old typeface had but the new one lacks; for example, old BOLD_ITALIC (3)
        // over a plain new font gives 3, so both fake bold and a -0.25 skew are applied.
        int fakeStyle = oldStyle & ~newType.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(newType);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}

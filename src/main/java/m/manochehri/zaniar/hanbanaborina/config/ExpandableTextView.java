package m.manochehri.zaniar.hanbanaborina.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import m.manochehri.zaniar.hanbanaborina.R;

/**
 * TextView that shows its text cut to a trim length, followed by ".....",
 * or the whole original text when it is not in trimmed mode.
 */
public class ExpandableTextView extends TextView {

    private boolean trimmed = true;
    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private int trimLength;

    public ExpandableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // The trimLength attribute, or 200 when the layout leaves it unset. The text that
        // the layout gave during inflation is trimmed again with it.
        setTrimLength(typedArray.getInt(R.styleable.ExpandableTextView_trimLength, 200));
        typedArray.recycle();

    }

    /**
     * Builds the shortened text from originalText, not from the argument. A null text, or one no
     * longer than trimLength, is returned unchanged.
     */
    private CharSequence trimText(final CharSequence text) {
        if (this.originalText == null || this.originalText.length() <= this.trimLength)
            return this.originalText;

        // Keeps the first trimLength characters. With the default 200, a 300-character text
        // becomes 200 characters plus five dots.
        return new SpannableStringBuilder(this.originalText, 0, this.trimLength).append(".....");
    }

    private void refreshText() {
        super.setText(this.getDisplayableText(), this.bufferType);
    }

    private CharSequence getDisplayableText() {
        // trimmed starts true and nothing here changes it, so the trimmed text is what gets
        // shown.
        return this.trimmed ? this.trimmedText : this.originalText;
    }

    /**
     * Returns Original Text of this TextView
     *
     * @return Original Text of this TextView
     */

    public CharSequence getOriginalText() {
        return this.originalText;
    }

    /**
     * Returns length for trimming.
     *
     * @return length for trimming
     */
    public int getTrimLength() {
        return this.trimLength;
    }

    /**
     * Sets Original Text of this TextView
     *
     * @param text
     *            text to set
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        this.originalText = text;
        this.trimmedText = this.trimText(this.originalText);
        this.bufferType = type;
        this.refreshText();
    }

    /**
     * Set trim length for displaying text.
     *
     * @param trimLength
     *            length
     */
    public void setTrimLength(final int trimLength) {
        // Rebuilds the trimmed copy at once, because setText is the only other place it is
        // computed.
        this.trimLength = trimLength;
        this.trimmedText = this.trimText(this.originalText);
        this.refreshText();
    }

}

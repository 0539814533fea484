package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion strip above the soft keyboard: the suggestions side by side; a touch picks one
 * through SoftKeyboard.pickSuggestionManually.
 */
public class CandidateView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private SoftKeyboard service;
    private List<String> suggestions = new ArrayList<>();
    //right edge of each suggestion, for touches.
    private final List<Float> ends = new ArrayList<>();
    private boolean typedWordValid;

    public CandidateView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (12 * density);
        paint.setTextSize(18 * density);
        setBackgroundColor(0xFFEEEEEE);
    }

    public void setService(SoftKeyboard service) {
        this.service = service;
    }

    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        this.suggestions = suggestions != null ? new ArrayList<>(suggestions) : new ArrayList<String>();
        this.typedWordValid = typedWordValid;
        requestLayout();
        invalidate();
    }

    public void clear() {
        setSuggestions(null, false, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), (int) (metrics.bottom - metrics.top) + 2 * padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ends.clear();
        float x = 0;
        float y = padding - paint.getFontMetrics().top;
        for (int i = 0; i < suggestions.size(); i++) {
            // the first suggestion is the typed word: bold when it is a valid word.
            paint.setFakeBoldText(i == 0 && typedWordValid);
            paint.setColor(i == 0 ? Color.BLACK : Color.DKGRAY);
            canvas.drawText(suggestions.get(i), x + padding, y, paint);
            x += paint.measureText(suggestions.get(i)) + 2 * padding;
            ends.add(x);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < ends.size(); i++) {
                if (event.getX() < ends.get(i)) {
                    service.pickSuggestionManually(i);
                    break;
                }
            }
        }
        return true;
    }
}

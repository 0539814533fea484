package com.ldoublem.loadingviewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the loading view of com.ldoublem.loadingviewlib, which is not served: while it
 * runs, a disc of the view colour with an eye of the eye colour crosses the view.
 */
public class LVEatBeans extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewColor;
    private int eyeColor;
    private ValueAnimator animator;

    public LVEatBeans(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewColor(int color) {
        viewColor = color;
        invalidate();
    }

    public void setEyeColor(int color) {
        eyeColor = color;
        invalidate();
    }

    /** Starts the animation for the given milliseconds. */
    public void a(int duration) {
        f();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> invalidate());
        animator.start();
    }

    /** Stops the animation. */
    public void f() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null)
            return;
        float radius = getHeight() / 2f;
        float x = radius + (getWidth() - 2 * radius) * (float) animator.getAnimatedValue();
        paint.setColor(viewColor);
        canvas.drawCircle(x, radius, radius, paint);
        paint.setColor(eyeColor);
        canvas.drawCircle(x, radius / 2, radius / 5, paint);
    }
}

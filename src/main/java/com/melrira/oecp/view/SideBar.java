/*
 * Draws A to Z and "#" in equal slots down its height and maps a touch's y to a slot. When the
 * slot changes, it highlights that letter, shades the bar and calls the listener. On release or
 * cancel it clears both the highlight and the shading.
 */
package com.melrira.oecp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z、#字母索引条，触摸时回调所在的字母
 */
public class SideBar extends View {

    /** 触摸的字母改变时回调 */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private OnTouchingLetterChangedListener listener;
    private int choose = -1;	//当前触摸的字母
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp in pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3389ca") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // The baseline sits three quarters of the way down each slot: with height 540 each
            // slot is 20, so "C" sits at 40 + 15 = 55.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same slots as onDraw: y 55 of 540 gives 2.75, cast to 2, which is "C". A y at
        // or below the bottom gives 27 or more and is ignored below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            break;
        default:
            setBackgroundColor(Color.parseColor("#22000000"));
            // The listener must be set before touches arrive. A touch that stays in the same slot
            // fires nothing.
            if (c != choose && c >= 0 && c < LETTERS.length) {
                choose = c;
                listener.onTouchingLetterChanged(LETTERS[c]);
                invalidate();
            }
            break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}

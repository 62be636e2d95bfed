/*
 * Draws the 27 labels in equal-height slots, the chosen one in a highlight colour. A touch maps
 * its height to a slot, remembers it in choose and tells the listener only when the slot changes;
 * lifting or cancelling the touch clears the highlight.
 */
package com.garnerix.passenger.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a list: A to Z and "#" from top to bottom. Touching or sliding over a
 * letter reports its position and the letter.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnStrSelectListener listener;
    /**
     * Index of the highlighted slot in LETTERS; -1 means none.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    public interface OnStrSelectListener {
        void onStrSelect(int position, String letter);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStrSelectCallBack(OnStrSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 540-pixel-high view each slot is 540 / 27 = 20 pixels.
        float itemHeight = (float) getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#0CB044") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // ascent is negative, so (itemHeight - ascent - descent) / 2 places the baseline where
            // the glyphs are centred vertically within slot i.
            float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At y = 270 of height 540: 270 / 540 * 27 = 13.5, cast to 13, which is "N". Just above
        // the top, -0.5 truncates to 0; below -1 the range check drops it.
        int position = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                break;
            default:
                // Comparing with choose makes a slide call the listener once per slot entered, not
                // on every move event.
                if (position != choose && position >= 0 && position < LETTERS.length) {
                    choose = position;
                    if (listener != null) {
                        listener.onStrSelect(position, LETTERS[position]);
                    }
                }
                break;
        }
        // Redraws so the highlight follows the finger and disappears once choose is reset.
        invalidate();
        // Returning true keeps the following move and up events of the gesture coming to this
        // view.
        return true;
    }
}

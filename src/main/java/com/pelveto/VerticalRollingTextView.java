/*
 * Rolling runs on two runnables posted to the view itself. start waits one interval and, given two
 * or more texts, stamps the time and hands over to roll. roll raises offset from 0 toward 1 every
 * 16 ms, then moves index on and posts start again. onDraw shifts the current text up by offset
 * heights and, mid-roll, draws the next one a height lower. Detaching removes both runnables and
 * resets running.
 */
package com.pelveto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Shows the adapter's texts one after another: each stays animInterval ms, then rolls up out of
 * sight in duration ms while the next one rolls in. A tap reports the index of the text shown.
 */
public class VerticalRollingTextView extends View {

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int duration;
    private int animInterval;
    private DataSetAdapter<?> adapter;
    private OnItemClickListener listener;
    private int index;
    private float offset;
    private long rollStart;
    private boolean running;

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalRollingTextView);
        paint.setTextSize(a.getDimension(R.styleable.VerticalRollingTextView_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(R.styleable.VerticalRollingTextView_android_textColor, Color.BLACK));
        duration = a.getInt(R.styleable.VerticalRollingTextView_android_duration, 500);
        animInterval = a.getInt(R.styleable.VerticalRollingTextView_animInterval, 3000);
        a.recycle();
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no texts reports nothing; during a roll it reports the outgoing text,
                // since index moves on only when the roll ends.
                if (listener != null && count() > 0) {
                    listener.onItemClick(VerticalRollingTextView.this, index);
                }
            }
        });
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        this.adapter = adapter;
        index = 0;
        offset = 0;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Starts rolling; nothing rolls while fewer than two texts are there. */
    public void run() {
        if (!running) {
            running = true;
            postDelayed(start, animInterval);
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private final Runnable start = new Runnable() {
        @Override
        public void run() {
            // With fewer than two texts nothing rolls, but start checks again one interval later,
            // so an adapter set afterwards starts rolling without another run call.
            if (count() < 2) {
                postDelayed(this, animInterval);
                return;
            }
            rollStart = SystemClock.uptimeMillis();
            roll.run();
        }
    };

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // Fraction of the roll done; max keeps a zero duration from dividing by zero. Example:
            // duration 500 with 250 ms gone gives p 0.5, the old text half out of sight.
            float p = (SystemClock.uptimeMillis() - rollStart) / (float) Math.max(duration, 1);
            if (p < 1) {
                offset = p;
                postDelayed(this, 16);
            } else {
                offset = 0;
                // Wraps to the first text after the last: with 3 texts, index 2 becomes 0.
                index = (index + 1) % count();
                postDelayed(start, animInterval);
            }
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(start);
        removeCallbacks(roll);
        running = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height of one text line plus padding; resolveSize lets an exact or smaller limit from
        // the parent override it.
        int h = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        int h = getHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the text, moved up by offset heights. Example: h 40, ascent -14
        // and descent 4 give y 25 at offset 0 and 5 at offset 0.5.
        float y = (h - fm.ascent - fm.descent) / 2 - offset * h;
        canvas.save();
        // Clipping keeps the text leaving at the top and the one coming in from below inside the
        // view.
        canvas.clipRect(0, 0, getWidth(), h);
        canvas.drawText(adapter.getText(index), getPaddingLeft(), y, paint);
        if (offset > 0) {
            canvas.drawText(adapter.getText((index + 1) % n), getPaddingLeft(), y + h, paint);
        }
        canvas.restore();
    }
}

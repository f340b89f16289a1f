/*
 * Keeps a clear icon in the right drawable slot in step with the field's content. A TextWatcher
 * re-runs showClear after every edit, and onTouchEvent treats a finger lifted over the icon as a
 * request to empty the field. Emptying it fires the watcher again, which hides the icon.
 */
package com.telsaro.baselib.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear control at its right end, shown while it holds text; a tap on it
 * empties the field.
 */
public class DeleteEditText extends AppCompatEditText {
    private Drawable clear;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size, so 20 px text gives a 24 px square;
        // setCompoundDrawables draws with these bounds and does not size the drawable itself.
        int size = (int) (getTextSize() * 1.2f);
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear();
            }
        });
        // The watcher is added after the superclass constructor, so text set from XML is only seen
        // by this direct call.
        showClear();
    }

    private void showClear() {
        Drawable[] d = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged; only the right slot switches
        // between the icon and null.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the x coordinate is tested, and only while the icon is shown: a lift anywhere right
        // of width minus right padding minus icon width counts, and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

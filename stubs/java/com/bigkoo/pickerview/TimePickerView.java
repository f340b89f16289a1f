/*
 * A plain AlertDialog holding a year wheel and a month wheel, unlike Android-PickerView, whose
 * TimePickerView is its own view that slides up from the bottom of the window.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview is not served): a dialog
 * with a year and a month wheel whose 确定 hands the first day of the chosen month to the
 * OnTimeSelectListener. Only the members that the app calls.
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private NumberPicker year;
    private NumberPicker month;
    private AlertDialog dialog;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        year = new NumberPicker(context);
        year.setMinValue(1970);
        year.setMaxValue(2100);
        month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(year);
        wheels.addView(month);
        dialog = new AlertDialog.Builder(context).setView(wheels).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(year.getValue(), month.getValue() - 1, 1);
                        if (listener != null) {
                            listener.onTimeSelect(c.getTime());
                        }
                    }
                }).create();
    }

    /**
     * A null date throws here in Calendar.setTime, unlike the library, which falls back to the
     * current time when given null.
     */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}

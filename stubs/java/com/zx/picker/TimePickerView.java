package com.zx.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for TimePickerView of the com.zx.picker module (not served here): wheels for year,
 * month (and day, hour, minute for Type.ALL); 确定 reports the chosen date.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final Type type;
    private final NumberPicker year;
    private final NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        ALL, YEAR_MONTH
    }

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        year = wheel(START_YEAR, END_YEAR, "年");
        month = wheel(1, 12, "月");
        if (type == Type.ALL) {
            day = wheel(1, 31, "日");
            hour = wheel(0, 23, "时");
            minute = wheel(0, 59, "分");
            NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fixDays();
                }
            };
            year.setOnValueChangedListener(fixDays);
            month.setOnValueChangedListener(fixDays);
        }
        setTime(new Date());
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        if (type == Type.ALL) {
            fixDays();
            day.setValue(c.get(Calendar.DAY_OF_MONTH));
            hour.setValue(c.get(Calendar.HOUR_OF_DAY));
            minute.setValue(c.get(Calendar.MINUTE));
        }
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        if (type == Type.ALL) {
            day.setWrapSelectorWheel(cyclic);
            hour.setWrapSelectorWheel(cyclic);
            minute.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        if (type == Type.ALL) {
            c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        } else {
            c.set(year.getValue(), month.getValue() - 1, 1);
        }
        timeSelectListener.onTimeSelect(c.getTime());
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void fixDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(int min, int max, final String unit) {
        NumberPicker wheel = addWheel();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
            }
        });
        return wheel;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}

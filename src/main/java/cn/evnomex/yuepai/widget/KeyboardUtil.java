package cn.evnomex.yuepai.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.evnomex.yuepai.util.DateUtils;

/**
 * Hides the soft keyboard, and shows the form pickers: wheels in a dialog, one per column, picked
 * with 确定. A picker with a listener hands it the picked text and row; one without writes the text
 * into its TextView. Only one picker shows at a time (PickerState).
 */
public class KeyboardUtil {
    public interface OnTimeSelectedListener {
        void onTimeSelected(String value, int position);
    }

    private interface OnPicked {
        void onPicked(int[] rows);
    }

    private static final String DAY = "yyyy-MM-dd";

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showDatePicker(Activity activity, TextView textView) {
        showDatePicker(activity, null, textView);
    }

    /** A date no earlier than beginTime (yyyy-MM-dd; null for any), written as yyyy-MM-dd. */
    public static void showDatePicker(Activity activity, String beginTime, final TextView textView) {
        if (PickerState.isShowing) return;
        Calendar calendar = Calendar.getInstance();
        Date shown = parseDay(textView.getText().toString());
        if (shown != null) calendar.setTime(shown);
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            textView.setText(DateUtils.format(picked.getTime(), DAY));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Date begin = parseDay(beginTime);
        if (begin != null) dialog.getDatePicker().setMinDate(begin.getTime());
        dialog.setOnDismissListener(d -> PickerState.isShowing = false);
        PickerState.isShowing = true;
        dialog.show();
    }

    public static void showSexPicker(Activity activity, final TextView textView) {
        final String[] sexes = {"男", "女"};
        show(activity, textView, new String[][]{sexes}, new int[]{Arrays.asList(sexes).indexOf(textView.getText().toString())},
                rows -> textView.setText(sexes[rows[0]]));
    }

    /** One column, opening at row position. */
    public static void showPicker(Activity activity, TextView textView, final String[] values, int position,
                                  final OnTimeSelectedListener listener) {
        show(activity, textView, new String[][]{values}, new int[]{position},
                rows -> listener.onTimeSelected(values[rows[0]], rows[0]));
    }

    /**
     * Two columns, e.g. a day and a time of it, opening with the second at row position; hands on
     * "first=second" and the second column's row.
     */
    public static void showPicker(Activity activity, TextView textView, final String[] first, final String[] second,
                                  int position, final OnTimeSelectedListener listener) {
        show(activity, textView, new String[][]{first, second}, new int[]{0, position},
                rows -> listener.onTimeSelected(first[rows[0]] + "=" + second[rows[1]], rows[1]));
    }

    /** One column of numbers, opening at the row of value. */
    public static void showNumberPicker(Activity activity, TextView textView, final List<String> values, int value,
                                        final OnTimeSelectedListener listener) {
        show(activity, textView, new String[][]{values.toArray(new String[0])}, new int[]{values.indexOf(String.valueOf(value))},
                rows -> listener.onTimeSelected(values.get(rows[0]), rows[0]));
    }

    /** Bust, waist and hips in cm, handed on as "bust-waist-hips". */
    public static void showBwhPicker(Activity activity, TextView textView, String bust, String waist, String hips,
                                     final OnTimeSelectedListener listener) {
        final String[] sizes = range(40, 150, 1);
        List<String> list = Arrays.asList(sizes);
        show(activity, textView, new String[][]{sizes, sizes, sizes},
                new int[]{list.indexOf(bust), list.indexOf(waist), list.indexOf(hips)},
                rows -> listener.onTimeSelected(sizes[rows[0]] + "-" + sizes[rows[1]] + "-" + sizes[rows[2]], rows[0]));
    }

    /** Band size and cup, handed on joined, e.g. "75C". */
    public static void showCupPicker(Activity activity, TextView textView, String band, String cup,
                                     final OnTimeSelectedListener listener) {
        final String[] bands = range(65, 100, 5);
        final String[] cups = {"A", "B", "C", "D", "E", "F", "G"};
        show(activity, textView, new String[][]{bands, cups},
                new int[]{Arrays.asList(bands).indexOf(band), Arrays.asList(cups).indexOf(cup)},
                rows -> listener.onTimeSelected(bands[rows[0]] + cups[rows[1]], rows[0]));
    }

    /** One column, opening at the row of value, else at the row last picked. */
    public static void showWheelPicker(Activity activity, final List<String> values, int value,
                                       final OnTimeSelectedListener listener) {
        int row = values.indexOf(String.valueOf(value));
        show(activity, activity.getWindow().getDecorView(), new String[][]{values.toArray(new String[0])}, new int[]{row >= 0 ? row : WheelPickerState.selectedIndex},
                rows -> {
                    WheelPickerState.selectedIndex = rows[0];
                    listener.onTimeSelected(values.get(rows[0]), rows[0]);
                });
    }

    private static void show(Activity activity, View anchor, String[][] columns, int[] rows, final OnPicked onPicked) {
        if (PickerState.isShowing) return;
        hideKeyboard(activity, anchor);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker[] wheels = new NumberPicker[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // A column without rows leaves nothing to pick.
            if (columns[i].length == 0) return;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(columns[i].length - 1);
            wheels[i].setDisplayedValues(columns[i]);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setValue(Math.max(0, Math.min(rows[i], columns[i].length - 1)));
            layout.addView(wheels[i]);
        }
        PickerState.isShowing = true;
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    int[] picked = new int[wheels.length];
                    for (int i = 0; i < wheels.length; i++) picked[i] = wheels[i].getValue();
                    onPicked.onPicked(picked);
                })
                .setOnDismissListener(dialog -> PickerState.isShowing = false)
                .show();
    }

    private static String[] range(int from, int to, int step) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i += step) values.add(String.valueOf(i));
        return values.toArray(new String[0]);
    }

    private static Date parseDay(String text) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}

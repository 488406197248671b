package cn.evnomex.yuepai.widget;

/**
 * The row last picked on KeyboardUtil's wheel picker; the wheel opens there when the current value
 * is not one of its rows.
 */
public class WheelPickerState {
    public static int selectedIndex;
}

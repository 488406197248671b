package cn.evnomex.yuepai.widget;

/**
 * Whether one of KeyboardUtil's pickers is on screen. While it is, no second picker opens; a
 * screen that dies with a picker open resets it.
 */
public class PickerState {
    public static boolean isShowing;
}

// Stand-in for RongCloud IMKit 2.x (vendor SDK, not served): the input bar's layout styles.
package io.rong.imkit;

public class InputBar {
    public enum Style {
        STYLE_EXTENSION_CONTAINER
    }
}

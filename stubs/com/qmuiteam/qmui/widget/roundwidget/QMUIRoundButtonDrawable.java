// Stand-in for QMUI 1.x's QMUIRoundButtonDrawable (not served): a rounded background whose fill
// and stroke colours follow the view's state.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class QMUIRoundButtonDrawable extends GradientDrawable {
    public QMUIRoundButtonDrawable() {
        // Larger than any button is high, so the corners make a pill until a radius is set.
        setCornerRadius(10000);
    }

    public void setBgData(ColorStateList colors) {
        setColor(colors);
    }

    public void setStrokeData(int width, ColorStateList colors) {
        setStroke(width, colors);
    }
}

// Stand-in for QMUI 1.x's QMUIRoundLinearLayout (not served): a LinearLayout on a rounded
// background filled with the colour the layout gives it.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QMUIRoundLinearLayout extends LinearLayout {
    public QMUIRoundLinearLayout(Context context) {
        this(context, null);
    }

    public QMUIRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable given = getBackground();
        QMUIRoundButtonDrawable background = new QMUIRoundButtonDrawable();
        background.setBgData(ColorStateList.valueOf(
                given instanceof ColorDrawable ? ((ColorDrawable) given).getColor() : Color.TRANSPARENT));
        setBackground(background);
    }
}

// Stand-in for QMUI 1.x's QMUIRoundButton (not served): a button drawn on a QMUIRoundButtonDrawable,
// filled with the background colour the layout gives it.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class QMUIRoundButton extends AppCompatButton {
    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable given = getBackground();
        QMUIRoundButtonDrawable background = new QMUIRoundButtonDrawable();
        background.setBgData(ColorStateList.valueOf(
                given instanceof ColorDrawable ? ((ColorDrawable) given).getColor() : Color.TRANSPARENT));
        setBackground(background);
    }
}

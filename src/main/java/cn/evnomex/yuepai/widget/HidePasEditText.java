package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password field that hides what is typed; the eye at its right end shows or hides it again.
 */
public class HidePasEditText extends EditText {
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public HidePasEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(HIDDEN);
        Drawable eye = context.getResources().getDrawable(android.R.drawable.ic_menu_view).mutate();
        eye.setBounds(0, 0, (int) getTextSize() * 3 / 2, (int) getTextSize() * 3 / 2);
        setCompoundDrawables(null, null, eye, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable eye = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eye.getBounds().width()) {
            int selection = getSelectionEnd();
            setInputType(getInputType() == HIDDEN ? SHOWN : HIDDEN);
            eye.setAlpha(getInputType() == HIDDEN ? 255 : 128);
            setSelection(selection);
            return true;
        }
        return super.onTouchEvent(event);
    }
}

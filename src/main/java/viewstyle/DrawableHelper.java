package viewstyle;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class DrawableHelper {
    /** An ImageView's image, else the view's background; a null drawable changes nothing. */
    public static void setDrawable(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** The drawable, or the resource when there is none. */
    public static void setIcon(View view, Drawable drawable, int fallbackRes) {
        if (view == null) {
            return;
        }
        if (drawable != null) {
            setDrawable(view, drawable);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(fallbackRes);
        } else {
            view.setBackgroundResource(fallbackRes);
        }
    }
}

package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.evnomex.yuepai.R;

/**
 * A red heart that swells and fades where it is shown, for a like; the listener hears when it is
 * over.
 */
public class LikePopup extends PopupWindow {
    public interface LikePopupListener {
        void onFinish();
    }

    private LikePopupListener listener;

    public LikePopup(Context context) {
        super(new ImageView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView heart = (ImageView) getContentView();
        heart.setImageResource(R.drawable.ic_collection_heart_red);
        int size = (int) (context.getResources().getDisplayMetrics().density * 96);
        setWidth(size);
        setHeight(size);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        View heart = getContentView();
        heart.setScaleX(0.3f);
        heart.setScaleY(0.3f);
        heart.setAlpha(1f);
        heart.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(800).withEndAction(() -> {
            if (listener != null) listener.onFinish();
        });
    }

    public void setListener(LikePopupListener listener) {
        this.listener = listener;
    }
}

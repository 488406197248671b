package cn.evnomex.yuepai.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * A list row's first appearance: it rises a little into place while fading in.
 */
public class ItemAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getResources().getDisplayMetrics().density * 40, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}

// Stand-in for QMUI 1.x's QMUIDisplayHelper (not served), under the name the app calls: a = dp to px.
package com.qmuiteam.qmui.a;

import android.content.Context;

public class f {
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

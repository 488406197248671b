package cn.evnomex.yuepai.net;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Carries a screen's ApiCallback through one request: shows a loading dialog while it runs when
 * asked, calls back once on the main thread, and when the screen (an Activity context) is
 * destroyed first, drops the request and calls onCancel instead.
 */
public class ApiCallbackWrapper<T> {
    private final ApiCallback<T> callback;
    private final Activity activity;
    private final boolean showLoading;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Application.ActivityLifecycleCallbacks watcher;
    private Dialog loading;
    private Call call;
    private boolean done;

    public ApiCallbackWrapper(ApiCallback<T> callback, Context context, boolean showLoading) {
        this.callback = callback;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.showLoading = showLoading;
    }

    /** The bean the callback names, e.g. ShareBean for {@code new ApiCallback<ShareBean>() {...}}. */
    Type beanType() {
        for (Class<?> type = callback.getClass(); type != null; type = type.getSuperclass()) {
            for (Type face : type.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == ApiCallback.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    /** The request has been made; called on the caller's (main) thread. */
    void start(Call call) {
        this.call = call;
        if (activity == null) {
            return;
        }
        watcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    cancel();
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle state) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
        };
        activity.getApplication().registerActivityLifecycleCallbacks(watcher);
        if (showLoading && !activity.isFinishing()) {
            loading = ProgressDialog.show(activity, null, null, true, false);
        }
    }

    void succeed(final T bean) {
        main.post(() -> {
            if (!done) {
                end();
                callback.onSuccess(bean);
            }
        });
    }

    void fail(final int code, final String msg) {
        main.post(() -> {
            if (!done) {
                end();
                callback.onError(code, msg);
            }
        });
    }

    private void cancel() {
        if (!done) {
            call.cancel();
            end();
            callback.onCancel();
        }
    }

    private void end() {
        done = true;
        if (watcher != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(watcher);
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}

package cn.evnomex.yuepai;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.net.HttpManager;
import cn.evnomex.yuepai.upload.ImageUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the app under Robolectric as a person would, for the start runner and the job tests: starts
 * a screen with the API stand-in serving it, lets time pass, taps views by their id names, follows
 * the screens the app opens, and reads what the windows show.
 */
public final class AppDriver {
    public final ApiServer server;
    public Activity current;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppDriver() throws IOException {
        server = new ApiServer();
        System.setProperty(HttpManager.BASE_URL, server.url());
        System.setProperty(ImageUploader.ENDPOINT, server.url());
    }

    public Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        settle(Duration.ofSeconds(1));
        return current;
    }

    /**
     * Lets the given time pass for the app, in real time too: the API stand-in answers in real
     * time, and RxJava's timers run on the real clock.
     */
    public void settle(Duration time) throws Exception {
        for (long left = time.toMillis(); left > 0; left -= 250) {
            Thread.sleep(Math.min(250, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(250, left)));
        }
        follow();
    }

    /** Taps the visible view with this id name in the topmost window that has one. */
    public void tap(String idName) throws Exception {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                settle(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("nothing shown with id " + idName);
    }

    /** Makes the screen the current one opened, if it opened one, the current one; ends finished ones. */
    private void follow() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            Activity opener = current;
            start(next);
            next = shadowOf(opener).getNextStartedActivity();
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            if (controller.get().isFinishing()) {
                started.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /** Taps the topmost shown view with this text, or the clickable row holding it, as a finger would. */
    public void tapText(String text) throws Exception {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no text shown: " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of the open windows, the activity's first, the topmost last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (View view : (List<View>) views.get(instance)) {
            if (view.isShown() && !destroyed(view.getContext())) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** A window left open by a screen that has ended, which Android would take away with it. */
    private static boolean destroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /** The texts the open windows show, in order. */
    public static List<String> texts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A picture of the open windows, drawn one over the other. */
    public static void picture(File png) throws Exception {
        List<View> roots = windows();
        View bottom = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        server.stop();
    }
}

package cn.evnomex.yuepai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.net.HttpManager;
import cn.evnomex.yuepai.upload.ImageUploader;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as README "Start" says: the launcher, or the activity named by
 * -Dactivity, with an optional -Ddata URI. It prints the texts the window shows and writes its
 * picture to target/start.png. For the Flutter host, -Ddart=m1,m2 plays the Dart side: each
 * method is called on the push channel, and what native code sent to Dart is printed.
 * -Dmaker sets the phone's maker. The app's time runs for -Dwait seconds (4), and -Dtap=id1,id2 taps
 * the views with those id names in turn, following the screens they open. The API server stand-in runs on 127.0.0.1 with the answers in the
 * folder -Dapi names (name.json answers path /name); what the app sent it is printed. Not a test of
 * a job: surefire runs it only when asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String PUSH_CHANNEL = "cn.evnomex.yuepai/push";

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver();
        if (System.getProperty("api") != null) {
            app.server.answers(new File(System.getProperty("api")));
        }
        String maker = System.getProperty("maker");
        if (maker != null) {
            ShadowBuild.setManufacturer(maker);
        }
        String name = System.getProperty("activity");
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        String data = System.getProperty("data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        Activity activity = app.start(intent);
        System.out.println("started " + activity.getClass().getName());

        String dart = System.getProperty("dart");
        if (activity instanceof FlutterActivity && dart != null) {
            DartExecutor executor = ((FlutterActivity) activity).getFlutterEngine().getDartExecutor();
            for (String method : dart.split(",")) {
                DartReply reply = new DartReply();
                executor.callFromDart(PUSH_CHANNEL, new MethodCall(method.trim(), null), reply);
                System.out.println("dart " + method.trim() + " -> " + reply);
                settle();
            }
            for (MethodCall call : executor.sentToDart(PUSH_CHANNEL)) {
                System.out.println("to dart: " + call.method + " " + call.arguments);
            }
        }

        app.settle(Duration.ofSeconds(Long.getLong("wait", 4)));
        String taps = System.getProperty("tap");
        if (taps != null) {
            for (String id : taps.split(",")) {
                app.tap(id.trim());
                System.out.println("tapped " + id.trim() + ", now on " + app.current.getClass().getName());
                app.settle(Duration.ofSeconds(Long.getLong("wait", 4)));
            }
        }
        for (Map.Entry<String, ?> sent : app.server.sent().entrySet()) {
            System.out.println("api " + sent.getKey() + " " + sent.getValue());
        }
        app.stop();

        for (String text : AppDriver.texts()) {
            System.out.println("text: " + text);
        }
        File png = new File("target/start.png");
        AppDriver.picture(png);
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** Lets background work end, then runs what it posted to the main thread. */
    private static void settle() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("yuepai-push")) {
                thread.join(15000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package cn.evnomex.yuepai;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.SpUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;

/** Steps the browsing tests share: a signed-in start, opened screens. */
public final class Browse {
    private Browse() {
    }

    /** Starts the app from the launcher, signed in as photographer u1 (the splash reads the role from the cache), and waits for the tab host. */
    public static AppDriver start() throws Exception {
        return start(server -> { });
    }

    /** The same, with the test's own answers set before the start. */
    public static AppDriver start(Consumer<ApiServer> answers) throws Exception {
        AppDriver app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answers(new File("src/test/resources/api/browse"));
        answers.accept(app.server);
        SpUtil.put("user_private_agree", "is_agree");
        SpUtil.put("user_id", "u1");
        CacheManager.get(RuntimeEnvironment.getApplication()).put("identity", "1");
        launch(app);
        app.settle(Duration.ofSeconds(1));
        assertEquals(NavigationActivity.class, app.current.getClass());
        return app;
    }

    public static void launch(AppDriver app) throws Exception {
        app.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    public static void stop(AppDriver app) {
        signOut();
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("mainShow");
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Signs in as role ("1" photographer, "2" model, "3" broker), VIP level and real-name state, as
     * the app restores a session: the launcher reads the saved user and role, and the home answer
     * tells the real-name state and member level, as each answer does.
     */
    public static void signIn(AppDriver app, String role, String vip, String realName) throws Exception {
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answer("/getHomeData", new String(Files.readAllBytes(new File("src/test/resources/api/start/getHomeData.json").toPath()),
                StandardCharsets.UTF_8).replace("{\"state\":200,", "{\"state\":200,\"identity\":\"" + role + "\",\"verify\":\""
                + realName + "\",\"vipLevel\":\"" + vip + "\","));
        SpUtil.put("user_private_agree", "is_agree");
        SpUtil.put("user_id", "u1");
        CacheManager.get(RuntimeEnvironment.getApplication()).put("identity", role);
        Browse.launch(app);
        app.settle(Duration.ofSeconds(1));
        PaiApplication.cityId = "1";
    }

    public static void signOut() {
        PaiApplication.userId = "";
        PaiApplication.deviceId = "";
        PaiApplication.vipLevel = 0;
        PaiApplication.token = "";
        PaiApplication.identity = "";
        PaiApplication.cityId = "";
        SpUtil.put("user_private_agree", "");
        SpUtil.put("user_id", "");
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("identity");
    }

    /** The screens created from now on, in the order they were created. */
    public static List<Activity> opened() {
        List<Activity> list = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { list.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return list;
    }

    /** The one screen of this class among those opened (the driver may open them in either order). */
    public static Activity only(List<Activity> list, Class<?> type) {
        List<Activity> found = new ArrayList<>();
        list.forEach(a -> { if (a.getClass() == type) found.add(a); });
        assertEquals(type + " in " + list, 1, found.size());
        return found.get(0);
    }
}

package cn.evnomex.yuepai.fragment;

import android.content.Intent;
import android.widget.ListView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.main.NavigationActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: the pinned notice and order conversations, then chats named from getUserInfoList. */
@RunWith(RobolectricTestRunner.class)
public class NewSFragmentTest {
    private AppDriver app;

    @Before
    public void serve() throws Exception {
        app = new AppDriver();
        app.server.answers(new File("src/test/resources/api/start"));
        app.server.answer("/getUserInfoList", "{\"state\":200,\"msg\":\"\",\"data\":{\"list\":[{\"userId\":\"m7\","
                + "\"nickName\":\"小雅\",\"avatar\":\"http://cdn.example/a.png\"}]}}");
        RongIMClient.getInstance().registerToken("tk7", "u7");
        RongIM.connect("tk7", null);
        RongIMClient.getInstance().receive("m7", Conversation.ConversationType.PRIVATE, "m7", TextMessage.obtain("明天见"));
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theTabListsPinnedNoticesThenChatsByName() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        app.tap("ll_message");
        app.settle(Duration.ofSeconds(1));
        // The IM stand-in keeps the chats other tests left too.
        assertTrue(app.server.sent("/getUserInfoList").stream().anyMatch(asked -> "m7".equals(asked.get("idStr"))));
        List<String> texts = AppDriver.texts();
        int order = texts.indexOf("订单消息\n");
        int notice = texts.indexOf("系统消息\n");
        int chat = texts.indexOf("小雅\n明天见");
        assertTrue(texts.toString(), order >= 0 && notice >= 0 && chat > order && chat > notice);

        ListView list = app.current.findViewById(R.id.rc_list);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent open = shadowOf(app.current).getNextStartedActivity();
        assertEquals("m7", open.getData().getQueryParameter("targetId"));
        assertEquals("小雅", open.getData().getQueryParameter("title"));
    }

    @Test
    public void aChatWithAUserWithoutAvatarOpens() throws Exception {
        app.server.answer("/getUserInfoList", "{\"state\":200,\"data\":{\"list\":[{\"userId\":\"m8\",\"nickName\":\"阿木\"}]}}");
        RongIMClient.getInstance().receive("m8", Conversation.ConversationType.PRIVATE, "m8", TextMessage.obtain("你好"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class));
        app.tap("ll_message");
        app.settle(Duration.ofSeconds(1));
        assertTrue(app.server.sent("/getUserInfoList").stream().anyMatch(asked -> "m8".equals(asked.get("idStr"))));
        assertTrue(AppDriver.texts().stream().anyMatch(text -> text.endsWith("你好")));
    }
}

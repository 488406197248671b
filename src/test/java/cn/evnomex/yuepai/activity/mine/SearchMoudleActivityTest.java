package cn.evnomex.yuepai.activity.mine;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.Browse;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.util.CacheManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Model search from the home tab, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoudleActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        CacheManager.get(RuntimeEnvironment.getApplication()).remove("talent_search_history");
        Browse.stop(app);
    }

    @Test
    public void searchesKeepsTheWordAndSearchesItAgain() throws Exception {
        app = Browse.start(server -> server.answer("/searchModel", "{\"state\":200,\"data\":{\"tabStr\":\"\",\"count\":\"1\","
                + "\"list\":[{\"modelId\":\"m9\",\"nickName\":\"小雅\",\"age\":\"22\",\"price\":\"300起\",\"imagePath\":\"\",\"category\":\"10\"}]}}"));
        app.tap("home_search_iv");
        EditText field = (EditText) ((ViewGroup) app.current.findViewById(R.id.sv)).getChildAt(0);
        field.setText("小雅");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(Duration.ofSeconds(1));
        assertEquals(Map.of("content", "小雅", "page", "1"), app.server.sent("/searchModel").get(0));
        assertTrue(AppDriver.texts().containsAll(List.of("小雅", "300")));

        app.tap("tv_cancel");
        Browse.launch(app);
        app.settle(Duration.ofSeconds(1));
        app.tap("home_search_iv");
        app.tapText("小雅");
        assertEquals(2, app.server.sent("/searchModel").size());
        app.tapText("300");
        assertEquals(ModelDetailsActivity.class, app.current.getClass());
    }
}

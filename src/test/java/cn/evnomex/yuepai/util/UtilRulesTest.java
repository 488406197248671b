package cn.evnomex.yuepai.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final List<Long> fired = new ArrayList<>();

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void delayTimerFiresOnceAfterItsDelayAndNotAfterCancelOrRestart() {
        DelayTimer timer = new DelayTimer();
        timer.start(500, fired::add);
        advance(499);
        assertEquals(List.of(), fired);
        advance(1);
        advance(2000);
        assertEquals(List.of(500L), fired);

        timer.start(300, fired::add);
        timer.cancel();
        timer.start(200, delay -> fired.add(-delay));
        timer.start(100, fired::add);
        advance(1000);
        assertEquals(List.of(500L, 100L), fired);
    }

    @Test
    public void pinyinComparatorSortsLettersIgnoringCaseAndOthersLast() {
        List<String> spellings = new ArrayList<>(Arrays.asList("#", "SHANG,HAI", "bei,jing", "BEI,HAI", "1A", "a"));
        Collections.sort(spellings, new PinyinComparator());
        assertEquals(Arrays.asList("a", "BEI,HAI", "bei,jing", "SHANG,HAI", "#", "1A"), spellings);
    }
}

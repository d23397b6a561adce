package testing;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the paused main looper, moving its clock on (Picasso delays its results), until background
 * work makes the condition hold, for at most about 10 s.
 */
public class MainLooper {
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Both clocks advance because the work runs on other threads. The condition is checked
        // once more after the last round.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}

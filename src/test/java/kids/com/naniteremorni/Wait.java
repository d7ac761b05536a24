/*
 * Polls until the adapter count equals n exactly, idling the main looper and sleeping 20 ms per
 * round; a count that stays off n, even above it, fails with "timed out" after ten seconds.
 */
package kids.com.naniteremorni;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

/** Runs the main looper until a list holds n blocks: feeds load off the main thread. */
public class Wait {
    public static void until(RecyclerView list, int n) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != n) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs tasks posted after the count matched.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

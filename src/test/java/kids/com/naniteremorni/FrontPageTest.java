/*
 * Starts a feed server and launches MainActivity, then checks the start_rv list. It must hold one
 * child per entry of the front page feed file, each drawn by the holder that the entry's ty names,
 * with the nested row filled too. The test then draws the window into a bitmap and writes it as a
 * PNG under target.
 */
package kids.com.naniteremorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import feeds.FeedServer;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher opens on the front page, filled from the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class FrontPageTest {
    @Test
    public void startShowsTheFrontPageFeed() throws Exception {
        // Started before the activity is built, so any feed requested during setup can be served.
        FeedServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UniversalRecyclerView list = activity.findViewById(R.id.start_rv);
        // The expected blocks come from the feed file on disk, so the assertions follow whatever
        // it holds.
        JSONArray feed = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/feeds/app/front_page")), "UTF-8"));
        // Waits until the background read and the main-thread post have added every block.
        Wait.until(list, feed.length());
        Wait.until((RecyclerView) list.getChildAt(1), 3); // the nested row's own feed
        // Counts laid-out children, so the 1000 dp tall screen from @Config must fit every block
        // at once.
        assertEquals(feed.length(), list.getChildCount());
        // Indexed by the position of a block's ty in types, which has the same order as the
        // adapter's TYPES.
        String[] holders = {"VideoViewHolder", "RecyclerViewHolder", "PromoViewHolder", "CustomNativeAdView"};
        List<String> types = Arrays.asList("yy", "rv", "promo", "ad");
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(child);
            // an ad block's holder is anonymous: its view names it
            String shown = holder.getClass().isAnonymousClass() ? child.getClass().getSimpleName() : holder.getClass().getSimpleName();
            assertEquals(holders[types.indexOf(feed.getJSONObject(i).getString("ty"))], shown);
            System.out.println("front page block " + i + ": " + shown + " " + feed.getJSONObject(i));
        }
        View decor = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, which relies on layout having run during setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/front_page.png")) {
            // compress returns false when encoding fails, and that fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}

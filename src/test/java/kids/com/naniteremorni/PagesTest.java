/*
 * Tests the pages on a 360 by 2000 dp screen: pull-to-refresh on the front page, the card that
 * opens the videos page, the shorts page online and offline, and the story list fragment. The
 * helpers tap a tile and read the next activity started from ActivitySwitchHelper.context. They
 * also check every block's view type in order, and that a page's banner is 360 dp wide.
 */
package kids.com.naniteremorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import feeds.FeedServer;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pages: videos, shorts and the story list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PagesTest {
    /**
     * Each test gets a fresh launcher, built after the feed server is up.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the list's tile at position and returns the activity that it starts. */
    private static Intent tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Read from ActivitySwitchHelper.context because the helper's openers start activities on
        // it, not on the list's own activity.
        return shadowOf(ActivitySwitchHelper.context).getNextStartedActivity();
    }

    private static void assertTypes(RecyclerView list, int... types) {
        // The count is checked first, so a missing or extra block fails before any type
        // comparison.
        assertEquals(types.length, list.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++)
            assertEquals(types[i], list.getAdapter().getItemViewType(i));
    }

    private static void assertBanner(View page) {
        AdView banner = (AdView) ((ViewGroup) page.findViewById(R.id.adViewContainer)).getChildAt(0);
        // The expected 360 follows from the 360 dp wide screen, since loadAdaptiveAdview passes
        // the screen width in dp.
        assertEquals(360, banner.getAdSize().getWidth());
    }

    @Test
    public void pullToRefreshReloadsTheFrontPage() throws Exception {
        RecyclerView list = main.findViewById(R.id.start_rv);
        // Six blocks on the front page once the first load ends.
        Wait.until(list, 6);
        // SwipeRefreshLayout offers no getter for its listener, so it is read by reflection from
        // the private mListener field and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The refresh empties the list before reloading, so it is empty right after onRefresh and
        // then fills back to six.
        assertEquals(0, list.getAdapter().getItemCount());
        Wait.until(list, 6);
    }

    @Test
    public void cardOpensTheVideosPageWithEveryVideo() {
        // The cc card starts VideoViewActivity, and the captured intent is then used to build that
        // activity the way the system would.
        main.findViewById(R.id.cc).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        VideoViewActivity videos = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.video_list_view);
        // the play list row, the 12 videos, the native ad
        assertTypes(list, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3);
        // Position 1 is the first video, after the playlist row at 0. Its intent must carry the
        // name, the first entry of R.array.ab as text and the video id.
        Intent story = tap(list, 1);
        assertEquals("Chanda Mama Door Ke", story.getStringExtra("name"));
        assertEquals(videos.getResources().getStringArray(R.array.ab)[0], story.getStringExtra("des"));
        assertEquals("_SrBt7Jv5qI", story.getStringExtra("videoId"));
        // Starts from the window's root view, so the banner container is found wherever it sits.
        assertBanner(videos.findViewById(R.id.swipe_refresh_layout).getRootView());
    }

    @Test
    public void shortsShowTheOnlineFeedOrTheInternetPage() throws Exception {
        main.findViewById(R.id.shorts).performClick();
        // Runs the pending fragment transaction and any posted work before the list is checked.
        shadowOf(main.getMainLooper()).idle();
        Wait.until((RecyclerView) main.findViewById(R.id.video_list_view), 3);

        // With no active network info, CheckNetwork.isInternetAvailable returns false, so the next
        // Shorts tap must show the no-internet page.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.shorts).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.open_setting).performClick();
        // The open_setting button must start the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void storyListHasATileForEachHeading() {
        // Called on the helper directly, which adds the fragment through the framework manager of
        // the activity in context, here main.
        ActivitySwitchHelper.openStoryFragment();
        shadowOf(main.getMainLooper()).idle();
        // The framework manager, because addFragment uses getFragmentManager over
        // android.R.id.content.
        Fragment fragment = main.getFragmentManager().findFragmentById(android.R.id.content);
        View page = fragment.getView();
        RecyclerView list = page.findViewById(R.id.video_list_view);
        String[] headings = main.getResources().getStringArray(R.array.heading);
        // Four headings but five blocks: the ad block after the first story shifts every later
        // tile by one.
        assertEquals(4, headings.length);
        // an ad block after the first story
        assertTypes(list, 0, 3, 0, 0, 0);
        // Position 2 is the second story, heading index 1, because position 1 is the ad.
        Intent story = tap(list, 2);
        assertEquals(headings[1], story.getStringExtra("name"));
        assertEquals(main.getResources().getStringArray(R.array.stories)[1], story.getStringExtra("des"));
        // page is the fragment's root view, which holds the banner container.
        assertBanner(page);

        // the view is made again from the cached one: still one banner
        main.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        // page still holds the container after detach and attach, so a view made again from the
        // cache must not gain a second banner.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.adViewContainer)).getChildCount());
    }
}

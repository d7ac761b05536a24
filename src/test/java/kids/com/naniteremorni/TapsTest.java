/*
 * Tests what taps do. Each promo tag is routed to a store link, a dialog, a browser, mail, share,
 * a custom list or the story list. Other tests cover a hidden promo of an installed app, video
 * tiles opening stories or videos, and the custom list fragment's title, back arrow and spinner.
 * The last covers the in-app browser showing an interstitial first. Each test starts a feed server
 * and a fresh MainActivity, which becomes ActivitySwitchHelper.context. Results are read from
 * main's next started activity, the latest dialog or toast, or the top framework fragment.
 */
package kids.com.naniteremorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;


import feeds.FeedServer;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.AdsUtils;
import kids.com.naniteremorni.fragments.CustomFragment;
import kids.com.naniteremorni.fragments.StoryListFragment;
import kids.com.naniteremorni.holders.PromoViewHolder;
import kids.com.naniteremorni.holders.VideoViewHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Promo and tile taps, the custom list and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class TapsTest {
    /**
     * A package that the test's package manager does not have installed, unlike the app's own
     * package, so promo paths for an absent app are taken.
     */
    private static final String OTHER_APP = "com.example.other";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View inflate(int layout) {
        // Inflated against main_container only for its layout params, without attaching.
        return LayoutInflater.from(main).inflate(layout, (ViewGroup) main.findViewById(R.id.main_container), false);
    }

    /** Binds a promo, taps it and returns the activity that it starts. */
    private Intent promo(String json) throws Exception {
        PromoViewHolder holder = new PromoViewHolder(inflate(R.layout.item_promo));
        // Binds at position 0, taps, then idles the main looper so posted work runs before the
        // started activity is read.
        holder.fill(new JSONObject(json), 0);
        holder.itemView.performClick();
        shadowOf(main.getMainLooper()).idle();
        // Null when the tap started no activity, for example when it showed a dialog or added a
        // fragment instead.
        return shadowOf(main).getNextStartedActivity();
    }

    private Fragment front() {
        // The top fragment the helper added over android.R.id.content, or null when none is left.
        return main.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void promoTagsRouteWhereTheyShould() throws Exception {
        // The app's own package counts as installed, so a store promo for it opens MainActivity
        // instead of a store page.
        Intent open = promo("{\"tag\":\"store\",\"app_id\":\"kids.com.naniteremorni\"}");
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // An app that is not installed: the tap starts nothing and shows the promoApp dialog with
        // the promo's message, whose button then opens the market link for that id.
        assertNull(promo("{\"tag\":\"store\",\"app_id\":\"" + OTHER_APP + "\",\"message\":\"Try it\"}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try it", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("market://details?id=" + OTHER_APP, shadowOf(main).getNextStartedActivity().getDataString());

        // webview true opens the in-app browser dialog titled with the promo's name; without it
        // the url goes out as ACTION_VIEW.
        assertNull(promo("{\"tag\":\"product\",\"webview\":true,\"url\":\"https://shop.example/\",\"name\":\"Shop\"}"));
        assertEquals("Shop", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Intent view = promo("{\"tag\":\"product\",\"url\":\"https://shop.example/\"}");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/", view.getDataString());

        // A contact promo with a mail field starts a mailto intent carrying that mail.
        assertEquals("mailto:kids@example.com", promo("{\"tag\":\"contact\",\"mail\":\"kids@example.com\"}").getDataString());
        // Without a mail field the contact tap starts nothing.
        assertNull(promo("{\"tag\":\"contact\"}"));
        // share goes through Util.shareApp: a chooser wrapping a text that ends in the app's own
        // id.
        Intent share = promo("{\"tag\":\"share\"}");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=kids.com.naniteremorni"));

        // custom and story taps start no activity; they add CustomFragment or StoryListFragment
        // over the content instead.
        assertNull(promo("{\"tag\":\"custom\",\"url\":\"https://feeds.example/app/ad.json\",\"name\":\"Songs\"}"));
        assertTrue(front() instanceof CustomFragment);
        assertNull(promo("{\"tag\":\"story\"}"));
        assertTrue(front() instanceof StoryListFragment);
    }

    @Test
    public void hiddenPromoOfAnInstalledAppIsGone() throws Exception {
        PromoViewHolder holder = new PromoViewHolder(inflate(R.layout.item_promo));
        // visible false with an installed app_id hides the promo, and the app's own package counts
        // as installed.
        holder.fill(new JSONObject("{\"tag\":\"share\",\"visible\":false,\"app_id\":\"kids.com.naniteremorni\"}"), 0);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        // the same holder, recycled for a promo that stays on screen
        holder.fill(new JSONObject("{\"tag\":\"share\",\"visible\":false,\"app_id\":\"" + OTHER_APP + "\"}"), 0);
        // Rebound for an app that is not installed, the holder must turn visible again rather than
        // keep the GONE from its last bind.
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }

    /** Binds the tile as the list does, with its own JSON as the playlist JSON, and taps it. */
    private Intent tile(VideoViewHolder holder, String json) throws Exception {
        // The JSON string doubles as the playlist JSON, just as onBindViewHolder passes
        // block.toString().
        holder.fill(new JSONObject(json), json, 0);
        holder.itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tileTapsOpenStoriesAndVideos() throws Exception {
        VideoViewHolder holder = new VideoViewHolder(inflate(R.layout.item_video));
        // An isCustom tile opens as a custom story: its text is kept and no video id is sent.
        Intent custom = tile(holder, "{\"isCustom\":true,\"tag\":\"story\",\"name\":\"Lamp\",\"des\":\"A little lamp\"}");
        assertEquals("A little lamp", custom.getStringExtra("des"));
        assertNull(custom.getStringExtra("videoId"));

        // A story tile with a video id keeps both, so StoryActivity shows the text and loads the
        // embed page.
        Intent story = tile(holder, "{\"tag\":\"story\",\"name\":\"Crow\",\"des\":\"A thirsty crow\",\"videoId\":\"v1\"}");
        assertEquals("A thirsty crow", story.getStringExtra("des"));
        // Building StoryActivity from the captured intent checks what the screen itself shows.
        StoryActivity screen = Robolectric.buildActivity(StoryActivity.class, story).setup().get();
        assertEquals("Crow", ((TextView) screen.findViewById(R.id.story_name)).getText().toString());
        assertEquals("https://www.youtube.com/embed/v1", shadowOf((WebView) screen.findViewById(R.id.story_video)).getLastLoadedUrl());

        // the same holder, recycled for a video: it opens the video, not the story
        Intent video = tile(holder, "{\"name\":\"Hare\",\"videoId\":\"v2\",\"playlist\":\"https://feeds.example/app/ad.json\"}");
        // A tile with a playlist opens as a video on the story screen, with name and id but no
        // text.
        assertEquals(StoryActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v2", video.getStringExtra("videoId"));
        assertEquals("Hare", video.getStringExtra("name"));
        assertNull(video.getStringExtra("des"));

        // With neither a story tag nor a playlist, the tap starts nothing and a toast asks for the
        // app instead.
        assertNull(tile(holder, "{\"name\":\"Fish\",\"videoId\":\"v3\"}"));
        assertEquals("Please install Youtube App First", ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric's own shadow finishes the activity on back; this one runs the framework's. */
    @Implements(Activity.class)
    public static class FrameworkBackShadow extends ShadowActivity {
        /**
         * The activity behind this shadow, injected by Robolectric.
         */
        @RealObject Activity activity;

        @Implementation
        protected void onBackPressed() {
            // @Direct calls Activity's own onBackPressed and bypasses the shadow, so the back
            // stack pops as it does on a device instead of the activity finishing.
            reflector(FrameworkBack.class, activity).onBackPressed();
        }
    }

    @ForType(Activity.class)
    interface FrameworkBack {
        @Direct
        void onBackPressed();
    }

    @Test
    @Config(shadows = FrameworkBackShadow.class)
    public void customListIsTitledAndItsBackArrowClosesIt() throws Exception {
        // Adds a CustomFragment with url and title arguments over the content.
        ActivitySwitchHelper.openCustomFragment("https://feeds.example/app/ad.json", "Songs");
        shadowOf(main.getMainLooper()).idle();
        View page = front().getView();
        assertEquals("Songs", ((TextView) page.findViewById(R.id.custom_title)).getText().toString());
        // The feed's three blocks fill the custom list.
        Wait.until((RecyclerView) page.findViewById(R.id.cf_list), 3);
        Toolbar toolbar = page.findViewById(R.id.toolbar_actionbar);
        // The toolbar's navigation arrow is one of its ImageButton children, and clicking each one
        // taps it.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Back popped the fragment, and with the framework's back handling the activity itself
        // stays open.
        assertNull(front());
        assertFalse(main.isFinishing());

        // A title query parameter in the url sets the shown title in place of name.
        ActivitySwitchHelper.openCustomFragment("https://feeds.example/app/ad.json?title=Rhymes", "Songs");
        shadowOf(main.getMainLooper()).idle();
        assertEquals("Rhymes", ((TextView) front().getView().findViewById(R.id.custom_title)).getText().toString());
    }

    @Test
    public void customListSpinnerStopsWhenNothingIsLoading() throws Exception {
        ActivitySwitchHelper.openCustomFragment("https://feeds.example/app/ad.json", "Songs");
        shadowOf(main.getMainLooper()).idle();
        Fragment list = front();
        // Waits for the load to finish, after which the spinner should have stopped.
        Wait.until((RecyclerView) list.getView().findViewById(R.id.cf_list), 3);
        // the view is made again from the cached one: the list stays and no load starts
        main.getFragmentManager().beginTransaction().detach(list).commitNow();
        main.getFragmentManager().beginTransaction().attach(list).commitNow();
        // After reattach the cached view is reused and no new load starts, so the spinner must be
        // off.
        SwipeRefreshLayout spinner = list.getView().findViewById(R.id.swipe_refresh_layout);
        assertFalse(spinner.isRefreshing());

        // a custom promo without a url: nothing to load, and a pull does not crash
        ActivitySwitchHelper.openCustomFragment("", "Songs");
        // An empty url means nothing to load, so the spinner must start off.
        shadowOf(main.getMainLooper()).idle();
        spinner = front().getView().findViewById(R.id.swipe_refresh_layout);
        assertFalse(spinner.isRefreshing());
        // Read by reflection, as in PagesTest; the spinner is first set refreshing so the test can
        // see the listener turn it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        spinner.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(spinner)).onRefresh();
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void inAppBrowserShowsALoadedInterstitialFirst() {
        // With no interstitial the page dialog shows at once; the checks below then find a loaded
        // ad, so one was loaded during that call.
        AdsUtils.INSTANCE.setInterstitialAd(null);
        ActivitySwitchHelper.openInAppBrowser("https://shop.example/", "Shop", true);
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Shop", shadowOf(page).getTitle().toString());
        InterstitialAd first = AdsUtils.INSTANCE.getInterstitialAd();
        assertTrue(first.isLoaded());

        // This time an ad is loaded, so it is shown first and the page dialog appears only after
        // it closes.
        ActivitySwitchHelper.openInAppBrowser("https://shop.example/", "Shop", true);
        // shown after the ad closed; then the next ad is loading
        assertNotSame(page, ShadowAlertDialog.getLatestAlertDialog());
        // A different ad replaces the one shown, and it is already loaded for the next call.
        assertNotSame(first, AdsUtils.INSTANCE.getInterstitialAd());
        assertTrue(AdsUtils.INSTANCE.getInterstitialAd().isLoaded());
    }
}

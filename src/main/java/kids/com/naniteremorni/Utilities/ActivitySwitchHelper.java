/*
 * Static navigation and UI helpers that all act on the shared context field. They start intents,
 * show dialogs and toasts, add fragments over the activity's content with a back-stack entry,
 * check whether a package is installed, and size and load banner ads. Each call reads context when
 * it runs, so an activity must have been created first. Story and video openers both go through
 * Util.openStory and differ only in which extras they fill. openInAppBrowser may hand its dialog
 * to AdsUtils to show after an interstitial.
 */
package kids.com.naniteremorni.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.New.Util;
import kids.com.naniteremorni.fragments.CustomFragment;
import kids.com.naniteremorni.fragments.StoryListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigation shared by the holders and fragments. Everything runs on context, the activity in
 * front, which AnalyticsApplication keeps up to date.
 */
public class ActivitySwitchHelper {

    /**
     * The status UniversalRecyclerAdapter passes to both of its callbacks after blocks are added.
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * Written by AnalyticsApplication on create and resume, and read by every method here, so each
     * method needs it set before being called.
     */
    public static Activity context;

    public static Activity getContext() {
        return context;
    }

    public static boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is how absence is detected; flag 0 asks for no extra details.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void trackEvent(String category, String action) {
        // Only writes category and action to the log under the trackEvent tag.
        Log.i("trackEvent", category + ": " + action);
    }

    /**
     * Shows the promo message with a button to the app's store page.
     */
    public static void promoApp(final String appId, String message) {
        // The dialog offers only the positive button; dismissing it any other way starts nothing.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Get it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openInBrowser("market://details?id=" + appId);
                    }
                })
                .show();
    }

    /**
     * Shows the page in a WebView titled name; with ad true an interstitial, when one is loaded,
     * is shown first.
     */
    public static void openInAppBrowser(final String url, final String name, boolean ad) {
        // Captured now, so that a deferred show still uses this activity even if context has moved
        // on before the ad closes.
        final Activity activity = context;
        Function0<Unit> show = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                WebView webView = new WebView(activity);
                webView.loadUrl(url);
                new AlertDialog.Builder(activity).setTitle(name).setView(webView).show();
                return Unit.INSTANCE;
            }
        };
        // When ad is false the interstitial call is skipped and the page shows at once; the page
        // also shows at once when showInterstitialAdIfLoaded returns false. Otherwise show is
        // handed to AdsUtils, and this method does not call it itself.
        if (!ad || !AdsUtils.INSTANCE.showInterstitialAdIfLoaded(activity, show))
            show.invoke();
    }

    public static void openInBrowser(String url) {
        // ACTION_VIEW on the parsed URI lets the system pick a handler, so market links and web
        // pages both go through here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The url and name travel as fragment arguments under the keys url and title.
     */
    public static void openCustomFragment(String url, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", name);
        CustomFragment fragment = new CustomFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    public static void openStoryFragment() {
        addFragment(new StoryListFragment());
    }

    private static void addFragment(Fragment fragment) {
        // Uses the framework FragmentManager, so these fragments are kept apart from
        // MainActivity's support-manager fragments in main_container. Adding over
        // android.R.id.content puts them on top of the whole content, and addToBackStack lets Back
        // remove them.
        context.getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void openMailIntent(String mail) {
        // ACTION_SENDTO with a mailto URI leaves the choice to apps that handle mail.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    /**
     * Gives the banner the screen's width in dp, then loads it.
     */
    public static void loadAdaptiveAdview(AdView adView, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels to dp: for example, 1080 px at density 3.0 gives 360 dp. The cast truncates, so
        // 1081 px also gives 360.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        // The adaptive size takes its height from this width and the current orientation, and it
        // is set before loadAd.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void openStoryCustomActivity(String name, String des, int position) {
        // A custom story carries its text and a null video id, so StoryActivity loads no video.
        Util.openStory(context, des, name, null, position, true);
    }

    public static void openVideoActivity(String videoId, String videoName, String catUrl, int position) {
        // A video carries a null text, only its name and id, so the story screen shows the name
        // and the player.
        Util.openStory(context, null, videoName, videoId, position, false);
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

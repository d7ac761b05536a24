/*
 * Builds a CustomNativeAdView inside a StoryActivity and checks that its UnifiedNativeAdView
 * starts GONE. After setAdView with a hand-made ad, that view must be visible, with each asset's
 * text and the star rating shown. The missing icon must be INVISIBLE rather than GONE.
 */
package kids.com.naniteremorni;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.solmenia.ads.CustomNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A native ad block shows a loaded ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Reads the text of the TextView with this id, for comparing with the ad's strings.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void setAdViewShowsTheAdWithAMissingAssetInvisible() {
        // Any activity can host the view; StoryActivity starts without extras and then loads no
        // video.
        StoryActivity activity = Robolectric.buildActivity(StoryActivity.class).setup().get();
        CustomNativeAdView block = new CustomNativeAdView(activity);
        UnifiedNativeAdView adView = block.findViewById(R.id.adView);
        // Hidden until an ad is set, so an empty block takes no space.
        assertEquals(View.GONE, adView.getVisibility());
        // Only the asset getters are overridden, and getIcon returns null to exercise the
        // missing-asset case.
        block.setAdView(new UnifiedNativeAd() {
            public String getHeadline() { return "Crayons"; }
            public String getBody() { return "Twelve colours"; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
            public String getPrice() { return "Free"; }
            public String getStore() { return "Store"; }
            public Double getStarRating() { return 4.5; }
            public String getAdvertiser() { return "Crayon Co"; }
        }, block, adView);

        // Once an ad is set, the ad view must be shown.
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Crayons", text(block, R.id.ad_headline));
        assertEquals("Twelve colours", text(block, R.id.ad_body));
        assertEquals("Install", text(block, R.id.ad_call_to_action));
        assertEquals("Free", text(block, R.id.ad_price));
        // The Double 4.5 must reach the RatingBar as the float 4.5, compared with no tolerance.
        assertEquals(4.5f, ((RatingBar) block.findViewById(R.id.ad_stars)).getRating(), 0f);
        // INVISIBLE keeps the icon's space in the layout, where GONE would collapse it.
        assertEquals(View.INVISIBLE, block.findViewById(R.id.ad_icon).getVisibility());
    }
}

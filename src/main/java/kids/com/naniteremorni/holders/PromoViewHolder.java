/*
 * Binds one promo entry from JSON to an image tile. fill loads the image, applies optional size
 * and scale settings, decides whether the tile shows, and attaches a click listener that calls
 * display. display picks an action from substrings of the "tag" value, testing store, product,
 * custom, contact, share and story in that order, so the first match wins. fill must run before
 * display, because display reads the tag, message and webview fields that fill stores.
 */
package kids.com.naniteremorni.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.New.Util;
import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class PromoViewHolder extends RecyclerView.ViewHolder{

    private ImageView imageView;
    private String scaleType=null;
    private Boolean visible;
    private String message;
    private String tag;
    private Boolean webview;

    public PromoViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.promo_image);
    }

    /**
     * Reads every value from the JSON object; the click listener keeps that object for display,
     * while the other values live in holder fields.
     */
    public void fill(final JSONObject jsonObject, final int position){
        // thumbnail(0.5f) shows a half-size version of the same image while the full one loads.
        // DiskCacheStrategy.ALL caches both the source and the resized data.
        Glide.with(ActivitySwitchHelper.context)
                .load(jsonObject.optString("image"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imageView);

        tag = jsonObject.optString("tag");
        message =  jsonObject.optString("message");
        // optInt gives 0 when a size is absent, and 0 leaves the layout's own size untouched.
        int height = jsonObject.optInt("height");
        int width = jsonObject.optInt("width");
        scaleType = jsonObject.optString("scale_type");
        webview = jsonObject.optBoolean("webview");
        // An absent "visible" counts as true, so only an explicit false hides a promo.
        visible = jsonObject.optBoolean("visible",true);

        // The default "" is passed to isAppInstalled for hidden promos that have no app id.
        String appId = jsonObject.optString("app_id","");
        if(width!=0)
            imageView.getLayoutParams().width = width;
        if(height!=0)
            imageView.getLayoutParams().height = height;
        // Any value containing "fit", such as "fit_xy" or "fitCenter", selects FIT_XY.
        if(scaleType!=null && scaleType.contains("fit"))
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A recycled holder may have been hidden by an earlier fill.
        itemView.setVisibility(View.VISIBLE);
        if(!visible) {
            // Hidden promos are only removed when the promoted app is already installed
            if(ActivitySwitchHelper.isAppInstalled(appId))
                itemView.setVisibility(View.GONE);
            // A hidden promo gets no listener, even when its app is not installed and it stays on
            // screen; one from an earlier fill of a recycled holder is dropped.
            imageView.setOnClickListener(null);
            return;
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                display(jsonObject);
            }
        });
    }

    /**
     * Each branch reads keys from the given object, but the tag, message and webview come from the
     * holder fields set by the latest fill.
     */
    public void display(JSONObject jsonObject){
        // contains is used rather than equals, so a tag like "store_product" takes this first
        // branch.
        if(tag.contains("store")) {
            if (ActivitySwitchHelper.isAppInstalled(jsonObject.optString("app_id"))) {
                // Launches the already-installed app by its package id, taken from "app_id".
                Intent intent = ActivitySwitchHelper.getContext().getPackageManager().getLaunchIntentForPackage(jsonObject.optString("app_id"));
                ActivitySwitchHelper.context.startActivity(intent);
                ActivitySwitchHelper.trackEvent("Promo","Open " +jsonObject.optString("app_id")+" installed");
            } else {
                // When the app is not installed, promoApp receives the id together with the
                // promo's message.
                ActivitySwitchHelper.promoApp(jsonObject.optString("app_id"), message);
                ActivitySwitchHelper.trackEvent("Promo",jsonObject.optString("app_id")+" open on play store");
            }
        }
        else if(tag.contains("product")){
            // webview comes from fill; "ad" is passed to the in-app browser and defaults to false.
            if(webview) {
                ActivitySwitchHelper.openInAppBrowser(jsonObject.optString("url"), jsonObject.optString("name"),jsonObject.optBoolean("ad",false));
            }else {
                ActivitySwitchHelper.openInBrowser(jsonObject.optString("url"));
            }
            ActivitySwitchHelper.trackEvent("Promo",jsonObject.optString("url")+" open");
        }else if(tag.contains("custom")){
            // For custom tags the event is tracked before the fragment opens.
            ActivitySwitchHelper.trackEvent("Promo",jsonObject.optString("name")+" open");
            ActivitySwitchHelper.openCustomFragment(jsonObject.optString("url"),jsonObject.optString("name"));
        }else if(tag.contains("contact")){
            // A contact promo without a "mail" key does nothing, and no contact branch tracks an
            // event.
            if(jsonObject.has("mail")) {
                ActivitySwitchHelper.openMailIntent(jsonObject.optString("mail"));
            }
        }else if(tag.contains("share")){
            Util.shareApp(ActivitySwitchHelper.context);
        }else if(tag.contains("story")){
            ActivitySwitchHelper.openStoryFragment();
        }
    }
}

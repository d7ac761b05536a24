/*
 * Binds one video entry from JSON to a thumbnail tile. fill parses an optional playlist JSON
 * string to get catUrl, marks story entries, shows the name only for custom entries, loads a
 * bundled placeholder and then the YouTube thumbnail, and attaches a click listener. The listener
 * reads the holder fields when it is clicked, so it acts on the values from the latest fill. Only
 * position is fixed when the listener is created.
 */
package kids.com.naniteremorni.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.New.Util;
import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewHolder extends RecyclerView.ViewHolder{


    JSONObject playlistJson;
    private String videoId;
    private String videoName;
    private String catUrl;
    private String thumbUrl;
    private Boolean isStory=false;
    private String description;
    private String name;
    private boolean isCustom;

    ImageView thumbnailView;
    TextView categoryView;
    RelativeLayout courseLayout;

    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.btnYoutube_player);
        categoryView = itemView.findViewById(R.id.video_cat);
        courseLayout = itemView.findViewById(R.id.courseRelativeLayout);
    }

    public void fill(final JSONObject jsonObject, String jsonPlaylist, final int position) {


        // catUrl is set only when the playlist JSON has a "playlist" key. On parse failure the
        // error is logged and catUrl stays null. Both are reset so a recycled holder keeps nothing.
        catUrl = null;
        isStory = false;
        try {
            if(jsonPlaylist!=null){
                playlistJson = new JSONObject(jsonPlaylist);
                if(playlistJson!=null){
                    if(playlistJson.has("playlist")){
                        catUrl = playlistJson.get("playlist").toString();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isStory becomes true only when the tag contains "story" and a "des" value is present.
        if(jsonObject.optString("tag").contains("story")){
            // des defaults to null, so a story-tagged entry without a description plays as a
            // regular video.
            description = jsonObject.optString("des",null);
            if(description!=null){
                categoryView.setText("Story");
                isStory = true;
            }
        }

        name = jsonObject.optString("name",null);
        videoName = name;
        isCustom = jsonObject.optBoolean("isCustom",false);
        TextView nameView =  itemView.findViewById(R.id.name);
        if(isCustom) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }else {
            nameView.setVisibility(View.GONE);
        }
        // The placeholder is loaded first, so a recycled tile never keeps the previous entry's
        // thumbnail.
        Glide.with(ActivitySwitchHelper.context)
                .load(R.drawable.nani)
                .into(thumbnailView);

        videoId = jsonObject.optString("videoId");
        // optString gives "" for an absent id: such a tile keeps the bundled drawable.
        if(!TextUtils.isEmpty(videoId)){
            String imgUrl =  "https://i.ytimg.com/vi/"+videoId+"/mqdefault.jpg";
            Glide.with(ActivitySwitchHelper.getContext())
                    .load(imgUrl)
                    .thumbnail(0.05f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbnailView);
        }

        if(isCustom) {
            // Custom tiles also get the toolbar colour as a background behind the image.
            thumbnailView.setBackgroundColor(ContextCompat.getColor(ActivitySwitchHelper.getContext(),R.color.toolbar_color));
        }

        if(videoId==null)
            return;
        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Custom entries take priority and open the custom story activity, even when they
                // are also stories.
                if(isCustom){
                    ActivitySwitchHelper.openStoryCustomActivity(name,description,position);
                    return;
                }
                // Story entries go to Util.openStory with the description. Other entries need
                // catUrl and otherwise only show a toast.
                if(isStory) {
                    Util.openStory(ActivitySwitchHelper.context,description,name,videoId,position,isCustom);
                }else {
                    if (catUrl != null) {
                        ActivitySwitchHelper.openVideoActivity(videoId, videoName, catUrl, position);
                    } else {
                        ActivitySwitchHelper.showToast("Please install Youtube App First");
                    }
                }
            }
        });
    }
}

/*
 * Builds and starts intents from the caller's context: the story screen carrying name, text and
 * video id as extras, and a plain-text share of the app's store page offered through the system
 * chooser.
 */
package kids.com.naniteremorni.New;

import android.content.Context;
import android.content.Intent;

import kids.com.naniteremorni.StoryActivity;

public class Util {

    /**
     * Opens the story screen; a non-empty videoId plays that video above the text.
     */
    public static void openStory(Context context, String des, String name, String videoId, int position, boolean isCustom) {
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("des", des);
        intent.putExtra("videoId", videoId);
        // StoryActivity reads exactly the keys name, des and videoId, so a key renamed here must
        // also change there.
        context.startActivity(intent);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link ends in the running package's name, so it always points at the installed app's
        // own id.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share app"));
    }
}

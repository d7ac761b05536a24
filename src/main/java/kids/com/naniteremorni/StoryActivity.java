/*
 * Fills the story screen from the intent that started it. Name and text go into their text views,
 * and only when a video id is present is the video's embed page loaded into a WebView and shown.
 */
package kids.com.naniteremorni;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One story: its name, its text and, given a video id, that video on its embed page.
 */
public class StoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        ((TextView) findViewById(R.id.story_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.story_text)).setText(getIntent().getStringExtra("des"));
        String videoId = getIntent().getStringExtra("videoId");
        // A null or empty id leaves the WebView untouched, with whatever visibility the layout
        // gives it, so text-only stories load no page.
        if (!TextUtils.isEmpty(videoId)) {
            WebView webView = findViewById(R.id.story_video);
            // The embed page's player runs in JavaScript, so it is enabled before the load.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.youtube.com/embed/" + videoId);
            webView.setVisibility(View.VISIBLE);
        }
    }
}

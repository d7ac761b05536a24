/*
 * Hosts the videos page without a layout of its own, putting a YoutubeListFragment straight into
 * android.R.id.content on a fresh start.
 */
package kids.com.naniteremorni;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kids.com.naniteremorni.fragments.YoutubeListFragment;

/**
 * The videos page.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a recreation, when the fragment manager restores the fragment itself.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new YoutubeListFragment()).commit();
    }
}

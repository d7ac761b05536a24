/*
 * Lays out the launcher and swaps one fragment at a time into main_container: the offline page on
 * a fresh start, then a new offline or shorts page on each tap of Home or Shorts. Each tap builds
 * a new fragment, so a page keeps no state from its previous showing.
 */
package kids.com.naniteremorni;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kids.com.naniteremorni.fragments.OfflineFragment;
import kids.com.naniteremorni.fragments.ShortsFragment;

/**
 * The launcher: the front page, with Home and Shorts buttons that switch pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start; after a recreation the fragment manager restores the fragment
        // that was shown, and showing another here would replace it.
        if (savedInstanceState == null)
            show(new OfflineFragment());
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new OfflineFragment());
            }
        });
        findViewById(R.id.shorts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new ShortsFragment());
            }
        });
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment sits in main_container, and with no addToBackStack, Back
        // does not return to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}

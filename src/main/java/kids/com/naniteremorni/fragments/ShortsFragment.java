/*
 * Shows an online video list from a fixed feed url, or an offline page with a link to the system
 * settings when there is no network at the moment the view is built. Network is checked only in
 * onCreateView, so coming back online needs a new view. All setup happens in onCreateView, and the
 * success callback and refresh listener share refreshLayout.
 */
package kids.com.naniteremorni.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kids.com.naniteremorni.New.CheckNetwork;
import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

public class ShortsFragment extends Fragment {
    SwipeRefreshLayout refreshLayout;

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The list layout is inflated first and replaced below when offline.
        rootView = inflater.inflate(R.layout.youtube_page, container, false);
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            // In this branch refreshLayout is not assigned, so it keeps its earlier value or null.
            rootView = inflater.inflate(R.layout.internet, container, false);
            TextView settingsLink = rootView.findViewById(R.id.open_setting);
            settingsLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Settings.ACTION_SETTINGS opens the device's main settings screen, where
                    // networking can be switched on.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            return rootView;
        }
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        final UniversalRecyclerView recyclerView = rootView.findViewById(R.id.video_list_view);
        // The spinner shows from the start until the callback reports STATUS_SUCCESS.
        refreshLayout.setRefreshing(true);
         final BasicCallBack loadCallBack = new BasicCallBack() {
            @Override
            public void callBack(int type, Object data) {
                if (type == ActivitySwitchHelper.STATUS_SUCCESS)
                    refreshLayout.setRefreshing(false);
            }
        };

        // Effectively final, so the refresh listener can capture it.
        String url = "https://feeds.example/app/online_fragment.json";
        recyclerView.fill(url, null ,loadCallBack);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list before filling it again from the same url.
                recyclerView.clearAllBlocks();

                recyclerView.fill(url, null ,loadCallBack);
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                    refreshLayout.setRefreshing(false);
                refreshLayout.setRefreshing(false);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

/*
 * Shows a home list loaded from a fixed feed url, with a card that opens VideoViewActivity.
 * onCreateView inflates the layout and keeps the recycler and refresh layout in fields.
 * onViewCreated then starts the load and installs pull-to-refresh, which clears the list and loads
 * the same url again. The spinner is off at the start and is switched off by the success callback.
 */
package kids.com.naniteremorni.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kids.com.naniteremorni.New.CheckNetwork;
import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;
import kids.com.naniteremorni.VideoViewActivity;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

public class OfflineFragment extends Fragment {
SwipeRefreshLayout refreshLayout;
View rootView;
UniversalRecyclerView recyclerView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the LayoutInflater of ActivitySwitchHelper.context instead of the one
        // passed in, so the views are built with that shared context.
        LayoutInflater contextInflater = (LayoutInflater) ActivitySwitchHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = contextInflater.inflate(R.layout.video, container, false);
        recyclerView = rootView.findViewById(R.id.start_rv);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        CardView cardView = rootView.findViewById(R.id.cc);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built on the shared context but started through the fragment, so
                // the fragment must be attached when the card is tapped.
                Intent intent = new Intent(ActivitySwitchHelper.context,VideoViewActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivitySwitchHelper.context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // The first load runs with no spinner; only a pull shows it.
        refreshLayout.setRefreshing(false);
        // Built once per onViewCreated and shared by the first load and every refresh.
        BasicCallBack loadCallBack =  new BasicCallBack() {
            @Override
            public void callBack(int type, Object data) {
                if (type == ActivitySwitchHelper.STATUS_SUCCESS)
                    refreshLayout.setRefreshing(false);
            }
        };
        String url = "https://feeds.example/app/front_page";
        recyclerView.fill(url,null,loadCallBack);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.clearAllBlocks();
                recyclerView.fill(url,null,loadCallBack);
                // Without network no success callback is expected, so the spinner is stopped at
                // once.
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                    refreshLayout.setRefreshing(false);
            }
        });
    }


}

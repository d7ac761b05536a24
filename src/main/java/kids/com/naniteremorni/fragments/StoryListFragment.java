/*
 * Builds a list of text stories from two string-array resources and shows it with a banner ad,
 * without a feed url. onCreateView inflates once and afterwards returns the cached view, detaching
 * it first. onViewCreated adds the banner, builds the blocks and fills the list. Because
 * onViewCreated runs again on the cached view, the blocks are rebuilt each time, while the
 * child-count check stops a second banner from being added.
 */
package kids.com.naniteremorni.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import kids.com.naniteremorni.New.CheckNetwork;
import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryListFragment extends Fragment {

    private View rootView;
    /**
     * Shared with the success callback and refresh listener created in onViewCreated.
     */
    SwipeRefreshLayout refreshLayout ;
    public StoryListFragment() {
        //empty constructor required.
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate once, reuse the view afterwards after detaching it from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.youtube_page, container, false);

        } else {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(rootView);
            }
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        FrameLayout adViewContainer = view.findViewById(R.id.adViewContainer);
        // Only when attached, since getString and getActivity need a host, and only once: the
        // cached view keeps its banner.
        if (isAdded() && adViewContainer.getChildCount() == 0){
            AdView adView = new AdView(getActivity());
            adView.setAdUnitId(getString(R.string.banner_ad));
            adViewContainer.addView(adView);
            ActivitySwitchHelper.loadAdaptiveAdview(adView,getActivity());
        }
        final UniversalRecyclerView listView = view.findViewById(R.id.video_list_view);
        final BasicCallBack loadCallBack = new BasicCallBack() {
            @Override
            public void callBack(int type, Object data) {
                if (type == ActivitySwitchHelper.STATUS_SUCCESS)
                    refreshLayout.setRefreshing(false);
            }
        };

        // stories is read with the headings index, so it needs at least as many entries as
        // headings.
        final String[] stories = getResources().getStringArray(R.array.stories);
        String[] headings = getResources().getStringArray(R.array.heading);

        final ArrayList<JSONObject> storyBlocks = new ArrayList<>();

        // Each heading gives one tile holding its story text, in array order.
        for (int i = 0; i < headings.length; i++) {
            JSONObject tile = new JSONObject();
            try {
                tile.put("ty","yy");
                tile.put("tag", "story");
                tile.put("isCustom",true);
                tile.put("des",stories[i]);
                tile.put("name",headings[i]);
                storyBlocks.add(tile);
                // an ad block after every tenth story
                if (i%10 == 0) {
                    JSONObject adBlock = new JSONObject();
                    adBlock.put("ty","ad");
                    adBlock.put("company","admob");
                    adBlock.put("type","native");
                    storyBlocks.add(adBlock);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The url is null, so the list comes only from storyBlocks, and the same list object is
        // passed again on refresh.
        listView.fill(null,storyBlocks,loadCallBack);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listView.clearAllBlocks();

                // Refilling from the prebuilt blocks needs no network.
                listView.fill(null,storyBlocks,loadCallBack);
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                    refreshLayout.setRefreshing(false);

                refreshLayout.setRefreshing(false);
            }
        });
    }
}

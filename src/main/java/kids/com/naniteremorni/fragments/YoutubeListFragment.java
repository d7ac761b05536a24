/*
 * Shows a fixed list of videos built from two parallel arrays of names and ids and a description
 * resource, with a banner ad and a leading block placed before the tiles. Everything, including
 * the banner and the block list, is built in onCreateView on every call, with no view reuse. The
 * list is filled from these prebuilt blocks rather than a feed. The refresh listener clears the
 * list and refills it from the same blocks.
 */
package kids.com.naniteremorni.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class YoutubeListFragment extends Fragment {
    SwipeRefreshLayout refreshLayout;

    public YoutubeListFragment() {
        // Required empty public constructor
    }
    /**
     * Replaced by a fresh inflation on each onCreateView.
     */
    View rootView;
    /**
     * Paired with videoId by index, so entry i of each array makes one tile; both must keep the
     * same order.
     */
    public String[] videoName = {
            "Chanda Mama Door Ke",
            "Ek kauwa pyaasa tha",
            "Bewakoof bandar",
            "Sher aur chuha",
            "Sone ke ande dene wala hans",
            "Dhobi ka gadha",
            "Bandar or magarmach",
            "कछुआ और खरगोश",
            "बन्दर और मगरमच्छ",
            "A farmer short story",
            "Foolish donkey story",
            "Three fish story"
    };

    /**
     * The tile loop runs over this array's length, so videoName and the description array need at
     * least as many entries.
     */
    public String[] videoId = {

            "_SrBt7Jv5qI",    //Chamda mama door ke
            "4pFSGO76NVg",    //Ek kauwa pyaasa tha
            "jLLwUSAEq-I",    //Bewakoof bandar
            "6xdzSossG7o",    //Sher aur chuhe
            "g81Lnr8AkUQ",    //Sone ke ande dene wala hans
            "ZbrzxTujyHA",    //dhobi ka gadha
            "2RWMQ7hq218"   ,   //bandar or magarmach
            "_7I4q9QUb70" ,  //kachua or khargosh
            "2RWMQ7hq218"  ,  //bandar or magarmachan
            "5kiNXKS4OJo"  ,  // a farmer short story
            "c11jx8-q9Ak"  ,  // foolish donkey
            "3e9RlPIbUgk"

    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.youtube_page, container, false);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout );
        final UniversalRecyclerView listView = rootView.findViewById(R.id.video_list_view);
        final BasicCallBack loadCallBack = new BasicCallBack() {
            @Override
            public void callBack(int type, Object data) {
                if (type == ActivitySwitchHelper.STATUS_SUCCESS)
                    refreshLayout.setRefreshing(false);
            }
        };
        // Guards getString and getActivity, which need the fragment to have a host.
        if (isAdded()){
            FrameLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
            AdView adView = new AdView(getContext());
            adView.setAdUnitId(getString(R.string.banner_ad));
            adViewContainer.addView(adView);
            ActivitySwitchHelper.loadAdaptiveAdview(adView,getActivity());
        }
        ArrayList<JSONObject> dataList = new ArrayList<>();

        // Read with the same index as videoId, one description per tile.
        String[] descriptions= getResources().getStringArray(R.array.ab);

        // Added at index 0, ahead of every tile, which the add(i + 1, ...) calls below rely on.
        JSONObject playList = new JSONObject();
        try {
            playList.put("ty","rv");
            playList.put("type" ,"h");
            playList.put("tag","5");
            playList.put("load","https://feeds.example/app/ad.json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataList.add(playList);
        // add(i + 1, ...) appends in order because the play list block leaves exactly i + 1 items
        // before each insert. With 12 ids the loop adds 12 entries, and the final ad makes 14 blocks.
        for (int i = 0; i < videoId.length; i++) {
            JSONObject tile = new JSONObject();
            try {
                tile.put("ty", "yy");
                tile.put("tag", "story");
                tile.put("des", descriptions[i]);
                tile.put("videoId", videoId[i]);
                tile.put("name", videoName[i]);
                dataList.add(i + 1,tile);
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }
        // Appended after the loop, so it comes last, after all tiles.
        JSONObject adBlock = new JSONObject();
        try {
            adBlock.put("ty","ad");
            adBlock.put("type","native");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataList.add(adBlock);

        // The url is null, so nothing is fetched for the list itself and the content comes from
        // dataList alone.
        listView .fill(null,dataList,loadCallBack);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // clearAllBlocks empties the view but leaves dataList as it is, so the same blocks
                // are filled again.
                listView.clearAllBlocks();

                listView .fill(null,dataList,loadCallBack);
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

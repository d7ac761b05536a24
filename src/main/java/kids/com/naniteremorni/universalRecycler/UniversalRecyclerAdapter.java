/*
 * Keeps an ordered list of JSON blocks and turns each one into a row of a RecyclerView. Blocks
 * arrive through fill, either handed in directly or fetched as a JSON array on a new background
 * thread, which posts its result back to the main looper before the list changes. addDataOnBottom
 * appends more blocks and clearData empties the list. getItemViewType maps a block's ty to an
 * index, onCreateViewHolder builds the holder for that index, and onBindViewHolder passes the
 * block to it.
 */
package kids.com.naniteremorni.universalRecycler;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmenia.ads.CustomNativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;
import kids.com.naniteremorni.holders.PromoViewHolder;
import kids.com.naniteremorni.holders.RecyclerViewHolder;
import kids.com.naniteremorni.holders.VideoViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the blocks of a UniversalRecyclerView. Each block's "ty" picks its holder: yy, rv, promo
 * or ad. A feed is a JSON array of blocks, loaded off the main thread.
 */
public class UniversalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The feed host; the system property feeds.url stands in its place when set. */
    private static final String FEEDS_HOST = "https://feeds.example";
    /**
     * A type's position in this list is its view type. The switch in onCreateViewHolder expects
     * the same order for indices 0 to 3, so adding or reordering entries means changing both.
     */
    private static final List<String> TYPES = Arrays.asList("yy", "rv", "promo", "ad");

    /**
     * fill's background load never touches this list directly. It posts its result to mainHandler,
     * so the list changes on the main looper together with the notify calls.
     */
    private final List<JSONObject> blocks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** recyclerView is the view that owns this adapter. */
    public UniversalRecyclerAdapter(UniversalRecyclerView recyclerView) {
    }

    /**
     * Shows data at once, or else loads the feed at api; then each callback gets STATUS_SUCCESS. A
     * feed that fails to load or parse leaves the list as it was and calls back nothing.
     */
    public void fill(final String api, List<JSONObject> data, final BasicCallBack basicCallBack, final BasicCallBack mainCallBack) {
        // Given data takes precedence over api: when both are set, nothing is fetched.
        if (data != null) {
            addBlocks(data, basicCallBack, mainCallBack);
            return;
        }
        // With neither data nor an api there is nothing to load, and neither callback runs.
        if (api == null || api.isEmpty())
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<JSONObject> loaded = new ArrayList<>();
                try {
                    // A body that is not a JSON array, or any element that is not an object,
                    // throws into the catch and drops the whole batch. addDataOnBottom instead
                    // skips bad elements one at a time.
                    JSONArray array = new JSONArray(read(api));
                    for (int i = 0; i < array.length(); i++)
                        loaded.add(array.getJSONObject(i));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The adapter's list and notify calls belong on the main thread, so the parsed
                // blocks are handed over here rather than added from the worker.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addBlocks(loaded, basicCallBack, mainCallBack);
                    }
                });
            }
        }).start();
    }

    private static String read(String api) throws Exception {
        String host = System.getProperty("feeds.url");
        if (host != null)
            api = api.replace(FEEDS_HOST, host);
        // The stream is closed even if reading fails. The whole body is buffered in memory and
        // then decoded as UTF-8.
        try (InputStream in = new URL(api).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    private void addBlocks(List<JSONObject> data, BasicCallBack basicCallBack, BasicCallBack mainCallBack) {
        // start is the old size, so the new blocks are reported as inserted at the end. With 3
        // blocks and 2 new ones, that is positions 3 and 4. Both callbacks then receive the same
        // list that was added.
        int start = blocks.size();
        blocks.addAll(data);
        notifyItemRangeInserted(start, data.size());
        if (basicCallBack != null)
            basicCallBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, data);
        if (mainCallBack != null)
            mainCallBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, data);
    }

    /**
     * Elements that are not JSON objects are logged and skipped, so the inserted count comes from
     * how much the list grew, not from array.length(). An array of 4 with one bad entry inserts 3
     * rows at start.
     */
    public void addDataOnBottom(JSONArray array) {
        int start = blocks.size();
        for (int i = 0; i < array.length(); i++) {
            try {
                blocks.add(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        notifyItemRangeInserted(start, blocks.size() - start);
    }

    public void clearData() {
        blocks.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    /** The index of the block's ty in TYPES, -1 for an unknown one. */
    @Override
    public int getItemViewType(int position) {
        // optString gives an empty string for a missing ty, which is not in TYPES, so such blocks
        // also get -1.
        return TYPES.indexOf(blocks.get(position).optString("ty"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
            case 1:
                return new RecyclerViewHolder(inflater.inflate(R.layout.item_recycler, parent, false));
            case 2:
                return new PromoViewHolder(inflater.inflate(R.layout.item_promo, parent, false));
            case 3:
                // Ad blocks get a CustomNativeAdView built in code rather than inflated from a
                // layout.
                return new RecyclerView.ViewHolder(new CustomNativeAdView(parent.getContext())) {
                };
            default:
                // A view type of -1 gets an empty View, so an unknown or missing ty shows as a
                // blank row.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject block = blocks.get(position);
        // Holders are matched by class, not by view type, so ad and default rows receive no block.
        // The video holder also gets the block serialised as a string.
        if (holder instanceof VideoViewHolder)
            ((VideoViewHolder) holder).fill(block, block.toString(), position);
        else if (holder instanceof RecyclerViewHolder)
            ((RecyclerViewHolder) holder).fill(block, position);
        else if (holder instanceof PromoViewHolder)
            ((PromoViewHolder) holder).fill(block, position);
    }
}

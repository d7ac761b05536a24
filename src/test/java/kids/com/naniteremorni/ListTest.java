/*
 * Tests UniversalRecyclerView inside a MainActivity. It covers filling from given data and from a
 * feed, a feed that fails, clearing, appending at the bottom, and the layouts a RecyclerViewHolder
 * gives its nested row. Each test adds a fresh list to the activity's content, and the shared
 * calls list records every callback status in order.
 */
package kids.com.naniteremorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import feeds.FeedServer;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;
import kids.com.naniteremorni.holders.RecyclerViewHolder;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** UniversalRecyclerView's calls and the nested row's layouts. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    private MainActivity activity;
    private UniversalRecyclerView list;
    /**
     * Records the type of every callback, so a test can check both how many ran and that each was
     * a success.
     */
    private final List<Integer> calls = new ArrayList<>();
    /**
     * The same instance is passed as both callbacks, so one successful fill adds two entries.
     */
    private final BasicCallBack callBack = new BasicCallBack() {
        @Override
        public void callBack(int type, Object data) {
            calls.add(type);
        }
    };

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = new UniversalRecyclerView(activity);
        // Added to the window's content so the list is measured and laid out, which the
        // visible-position checks need.
        activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Test
    public void feedAndDataFillTheListAndAFailingFeedLeavesIt() throws Exception {
        // Data is given, so the empty api is ignored and both callbacks have run by the time fill
        // returns, which is why the counts are checked right away.
        list.fill("", Collections.singletonList(new JSONObject("{\"ty\":\"ad\"}")), callBack, callBack);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, calls.size());
        // The one block from before plus the feed's three makes four items, and this fill's two
        // callbacks bring the statuses to four.
        list.fill("https://feeds.example/app/ad.json", null, callBack, callBack);
        Wait.until(list, 4);
        assertEquals(Collections.nCopies(4, ActivitySwitchHelper.STATUS_SUCCESS), calls);

        // The missing feed fails to load, so after a second's wait the list still holds four
        // blocks and no callback was recorded.
        list.fill("https://feeds.example/app/missing", null, callBack);
        Thread.sleep(1000);
        Wait.until(list, 4);
        assertEquals(4, calls.size());

        // Clearing takes effect at once, with no waiting.
        list.clearAllBlocks();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void addDataOnBottomAppendsAndScrollsToTheLast() throws Exception {
        JSONArray blocks = new JSONArray();
        // Twenty tiles, enough that they cannot all fit on screen, which the first-visible check
        // below relies on.
        for (int i = 0; i < 20; i++)
            blocks.put(new JSONObject().put("ty", "yy").put("name", "tile " + i));
        list.addDataOnBottom(blocks);
        Wait.until(list, 20);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The last block visible and the first not shows the list was scrolled to the end after
        // the append.
        assertEquals(19, layout.findLastVisibleItemPosition());
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void nestedRowIsARowAGridOrAColumn() throws Exception {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recycler, list, false));
        // The row holder's itemView is itself the RecyclerView whose layout manager is checked.
        RecyclerView row = (RecyclerView) holder.itemView;
        // Type h gives a horizontal linear row, and load fills it from the feed with three blocks.
        holder.fill(new JSONObject("{\"type\":\"h\",\"load\":\"https://feeds.example/app/ad.json\"}"), 0);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());
        assertFalse(row.getLayoutManager() instanceof GridLayoutManager);
        Wait.until(row, 3);

        // g and an empty type give a grid of 3 spans, v a grid of 1; for example, index 1 pairs ""
        // with 3.
        String[] types = {"g", "", "v"};
        int[] spans = {3, 3, 1};
        for (int i = 0; i < types.length; i++) {
            holder.fill(new JSONObject().put("type", types[i]), 0);
            assertEquals(spans[i], ((GridLayoutManager) row.getLayoutManager()).getSpanCount());
            // A fill without load leaves the row with no blocks, even after the earlier load gave
            // it three.
            assertEquals(0, row.getAdapter().getItemCount());
        }
    }
}

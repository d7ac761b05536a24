/*
 * A RecyclerView subclass that owns a UniversalRecyclerAdapter and forwards data calls to it. Each
 * constructor sets a vertical linear layout and the adapter unless the view is in edit mode. Every
 * fill overload passes through to the four-argument one, filling missing arguments with null. The
 * list-only form uses "" as its api.
 */
package kids.com.naniteremorni.universalRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class UniversalRecyclerView extends RecyclerView {

    private UniversalRecyclerAdapter mAdapter;

    public UniversalRecyclerView(Context context) {
        super(context);
        // In edit mode init is skipped, so mAdapter stays null and no layout manager or adapter is
        // set.
        if (!isInEditMode()) {
            init(context);
        }
    }

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public UniversalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        // Uses the helper's context rather than the constructor's context. Holders can later
        // replace this manager, as RecyclerViewHolder does.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivitySwitchHelper.getContext(), LinearLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);

        mAdapter = new UniversalRecyclerAdapter(this);
        setAdapter(mAdapter);
    }

    /**
     * Returns the typed field, which is the adapter that init set.
     */
    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addDataOnBottom(JSONArray array) {
        mAdapter.addDataOnBottom(array);
        // Scrolls to the last item after appending: with 12 items after the add, it scrolls to
        // position 11.
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    public void fill(String api) {
        fill(api, null);
    }

    public void fill(List<JSONObject> data){
        fill("",data,null);
    }

    public void fill(String api, List<JSONObject> data) {
        fill(api, data, null);
    }

    public void fill(String api, List<JSONObject> data, BasicCallBack basicCallBack) {
        fill(api, data, basicCallBack, null);
    }

    /**
     * Delegates to the adapter's clearData.
     */
    public void clearAllBlocks() {
        mAdapter.clearData();
    }

    public void fill(String api, List<JSONObject> data, BasicCallBack basicCallBack, BasicCallBack mainCallBack) {
        mAdapter.fill(api, data, basicCallBack, mainCallBack);
    }

}

/*
 * Binds one section entry from JSON to a nested UniversalRecyclerView. fill clears the blocks from
 * any earlier binding, picks a layout manager from the "type" string, tags the root view with
 * "tag", and then passes the "load" value to the nested view's fill.
 */
package kids.com.naniteremorni.holders;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

import org.json.JSONObject;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    UniversalRecyclerView recyclerView;
    View rootView;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.unit_rv);
        rootView = itemView;
    }

    public void fill(JSONObject jsonObject, int pos){
        // Clearing first stops a recycled holder from showing the previous section's blocks while
        // the new ones load.
        recyclerView.clearAllBlocks();
        String type = jsonObject.optString("type","");
        // The letters are tested in the order h, g, v, so "horizontal" gives a horizontal list and
        // "vertical" gives a one-column grid. An empty or unmatched type falls back to the same
        // three-column grid as "g".
        if(type.contains("h")) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }else if(type.contains("g")){
            GridLayoutManager layoutManager = new GridLayoutManager(ActivitySwitchHelper.context, 3);
            recyclerView.setLayoutManager(layoutManager);
        }else if(type.contains("v")){
            GridLayoutManager layoutManager = new GridLayoutManager(ActivitySwitchHelper.context, 1);
            recyclerView.setLayoutManager(layoutManager);
        }else {
            GridLayoutManager layoutManager = new GridLayoutManager(ActivitySwitchHelper.context, 3);
            recyclerView.setLayoutManager(layoutManager);
        }

        // An absent "load" gives null, and fill(String) forwards it with a null data list.
        String load = jsonObject.optString("load",null);
        rootView.setTag(jsonObject.optString("tag"));
        recyclerView.fill(load);
    }
}

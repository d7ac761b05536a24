/*
 * Shows a list that UniversalRecyclerView loads from a url passed in the arguments, under a
 * toolbar with a back arrow and a title. onCreateView inflates and wires the view once and caches
 * it, so each later call only detaches the cached view from its old parent. onViewCreated then
 * looks up the refresh layout and decides whether the spinner starts. The success callback and the
 * pull-to-refresh listener share refreshLayout, and setShowToolBar takes effect only if called
 * before the first onCreateView.
 */
package kids.com.naniteremorni.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kids.com.naniteremorni.New.CheckNetwork;
import kids.com.naniteremorni.R;
import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;
import kids.com.naniteremorni.Utilities.BasicCallBack;
import kids.com.naniteremorni.universalRecycler.UniversalRecyclerView;

public class CustomFragment extends Fragment {
    /**
     * Cached root view; once set, onCreateView returns it again instead of inflating a new one.
     */
    private  View view;
    private  String url;
    private  boolean showToolBar = true;
    /**
     * Stays null when no url was given, since it is only created inside the url branch.
     */
    BasicCallBack loadCallBack;
    SwipeRefreshLayout refreshLayout;
    private  RelativeLayout relativeLayout;

    public  boolean isShowToolBar() {
        return showToolBar;
    }

    private UniversalRecyclerView recyclerView;

    public CustomFragment() {
    }

    public  void setShowToolBar(boolean showToolBar) {
        this.showToolBar = showToolBar;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.custom_fragment, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("url")) {
                    // getString can still give null for a key stored with a null value; the
                    // TextUtils.isEmpty check below covers that case.
                    url = bundle.getString("url");
                }
            }
            relativeLayout = view.findViewById(R.id.top_view);
            Toolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
            toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            TextView textView = view.findViewById(R.id.custom_title);
            // The "title" argument is applied first, then a non-empty "title" query parameter of
            // the url overrides it, so a url ending in ?title=Songs shows Songs.
            String title = bundle != null ? bundle.getString("title","") : "";
           if (!TextUtils.isEmpty(title))
           textView.setText(title);
            recyclerView = view.findViewById(R.id.cf_list);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String urlTitle = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(urlTitle))
                    textView.setText(urlTitle);
                loadCallBack = new BasicCallBack() {
                    @Override
                    public void callBack(int type, Object data) {
                        if (type == ActivitySwitchHelper.STATUS_SUCCESS)
                            refreshLayout.setRefreshing(false);
                    }
                };
                // The second argument, the block list, is null, so the content comes from the url
                // alone.
                recyclerView.fill(url, null, loadCallBack);
            }
            if (!showToolBar)
                toolbar.setVisibility(View.GONE);
        } else {
            // The cached view may still be attached to the container of the earlier view
            // hierarchy, and adding a view that already has a parent throws, so it is removed
            // first.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshLayout is null only on the first onViewCreated, which tells a fresh view from the
        // cached one.
        boolean firstView = refreshLayout == null;
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The spinner stays on until the first load of the url reports STATUS_SUCCESS. A reused
        // view, no url or no network starts no such load.
        refreshLayout.setRefreshing(firstView && !TextUtils.isEmpty(url) && CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list so the reload starts from nothing.
                recyclerView.clearAllBlocks();
                recyclerView.fill(url, null, loadCallBack);
                // Without network or a url the spinner is stopped here instead of waiting for a
                // success callback.
                if (TextUtils.isEmpty(url) || !CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context))
                refreshLayout.setRefreshing(false);
            }
        });
    }
}

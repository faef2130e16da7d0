/*
 * Lists the user's past bookings and loads more as the list scrolls. onCreateView reads the module
 * from the arguments and posts a history request through ApiManagerNew, which reports back through
 * onAPIRunningState, onFetchComplete and onFetchResultZero under the name TRIP_HISTORY_PAST. Each
 * reply appends one HolderPastRides per ride. The last row of each page gets true and this
 * fragment as its listener for onBottomReached, which posts the next-page URL held in
 * modelFragmentPastRides. Pull to refresh posts the first request again and empties the list.
 */
package com.vp.avocat.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseFragment;
import com.vp.avocat.holders.HolderPastRides;
import com.vp.avocat.models.ModelFragmentPastRides;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

public class PastFragment extends BaseFragment implements ApiManagerNew.APIFETCHER, HolderPastRides.OnBottomReachedListener {


    @Bind(R.id.place_holder)
    PlaceHolderView placeHolder;

    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;

    @Bind(R.id.root)
    FrameLayout root;
    @Bind(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    private ApiManagerNew apiManagerNew;

    private SessionManager sessionManager;


    /**
     * Read from the arguments that newInstance sets, so each instance, and one the system
     * recreates, keeps its own module. Without them it is null and callPastRidesAPI throws.
     */
    private String selectedModule;


    private String TAG = "PastFragment";

    private ModelFragmentPastRides modelFragmentPastRides;

    /**
     * The system needs this empty constructor to recreate the fragment. newInstance is how the
     * module is passed.
     */
    public PastFragment() {

    }

    /**
     * sectionNumber is not stored; only selectedModule goes into the arguments.
     */
    public static PastFragment newInstance(int sectionNumber, String selectedModule) {
        PastFragment fragment = new PastFragment();
        Bundle arguments = new Bundle();
        arguments.putString("selected_module", selectedModule);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.past_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // A new manager is made on each onCreateView, with this fragment as the listener for its
        // results.
        apiManagerNew = new ApiManagerNew(this, getActivity());
        sessionManager = new SessionManager(getActivity());

        try {
            // Wrapped in try because callPastRidesAPI throws when selectedModule is null.
            selectedModule = getArguments().getString("selected_module");
            callPastRidesAPI();
        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }


        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Reloads and removes the rows shown. If posting throws, removeAllViews is
                    // skipped and the old rows stay.
                    callPastRidesAPI();
                    placeHolder.removeAllViews();
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });


        return rootView;
    }

    private void callPastRidesAPI() throws Exception {
        // Module "2" asks for type 2 history. Any other non-null value, for example "1" or "3",
        // asks for type 1.
        if (selectedModule.equals("2")) {

            HashMap<String, String> data = new HashMap<>();
            data.put("type", "2");
            apiManagerNew._post("TRIP_HISTORY_PAST", "https://backend.example/avocat/public/api/user/booking/history", data, sessionManager);


        } else {

            HashMap<String, String> data = new HashMap<>();
            data.put("type", "1");
            apiManagerNew._post("TRIP_HISTORY_PAST", "https://backend.example/avocat/public/api/user/booking/history", data, sessionManager);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
        try {
            // State 0 shows the refresh spinner and any other value hides it. The try absorbs
            // calls that arrive after unbind has nulled the layout.
            if (state == 0) {
                swiperefreshLayout.setRefreshing(true);
            } else {
                swiperefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            // Replaced on every reply, so onBottomReached always uses the next-page URL of the
            // latest page.
            modelFragmentPastRides = SingletonGson.getInstance().fromJson("" + script, ModelFragmentPastRides.class);
            // rides arrived: undo an earlier "No record found"
            tvNoRecordFound.setVisibility(View.GONE);
            placeHolder.setVisibility(View.VISIBLE);

            // For 3 rides, indexes 0 and 1 get false and index 2 gets true, so only the page's
            // last row carries the bottom flag.
            for (int i = 0; i < modelFragmentPastRides.getData().size(); i++) {
                if (i == (modelFragmentPastRides.getData().size() - 1)) {
                    placeHolder.addView(new HolderPastRides(getActivity(), modelFragmentPastRides.getData().get(i), true, PastFragment.this));
                } else {
                    placeHolder.addView(new HolderPastRides(getActivity(), modelFragmentPastRides.getData().get(i), false, PastFragment.this));
                }
            }
        } catch (Exception e) {

            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());

        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // Rows already shown stay when a later page brings none. A reply after onDestroyView,
        // when unbind has nulled the views, is dropped.
        if (placeHolder != null && placeHolder.getAllViewResolvers().isEmpty()) {
            tvNoRecordFound.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBottomReached() {
        // Null until the first reply parses. After that, the latest next-page URL is posted with
        // no body. An empty URL marks the last page, so nothing is sent.
        if (null != modelFragmentPastRides) {
            try {
                if (!modelFragmentPastRides.getNext_page_url().equals(""))
                    apiManagerNew._post("TRIP_HISTORY_PAST", "" + modelFragmentPastRides.getNext_page_url(), null, sessionManager);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());

            }
        } else {
            Toast.makeText(getActivity(), "Model Past Is Null", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows the signed-in user's list of chat partners, fetched from the server on every resume and on
 * pull-to-refresh. onCreateView binds the views, attaches a banner ad and prepares the
 * RecyclerView. onResume and onRefresh both go through callapi, whose Retrofit callback stops the
 * spinner and then either fills the list with a new HomeAdpter or shows the empty-state views. The
 * list field is written only by that callback and is handed straight to the adapter.
 */
package com.welnetro.openchats.fargment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnetro.openchats.R;
import com.welnetro.openchats.adpter.HomeAdpter;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.UserResponce;
import com.welnetro.openchats.model.responcemodel.UserModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Last list received from the server; it is replaced on every successful fetch and passed to a
     * fresh adapter, so an adapter never sees later fetches.
     */
    List<UserModel> list;
    @BindView(R.id.rele_home)
    RelativeLayout rele_home;
    @BindView(R.id.no_data)
    ImageView no_data;
    @BindView(R.id.no_chats)
    TextView no_chats;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fview = inflater.inflate(R.layout.fragment_home, container, false);


        ButterKnife.bind(this,fview);
        // The banner is built in code and placed into the linear_add container; SMART_BANNER picks
        // a height to suit the screen width, and loadAd is issued only after the view is in the
        // layout.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.BANNER));
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        LinearLayout adContainer = fview.findViewById(R.id.linear_add);
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Item changes do not change the RecyclerView's own size, so it can skip re-measuring
        // itself when the adapter updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh calls onRefresh, which runs the same fetch as onResume.
        swipe_container.setOnRefreshListener(this);
        return fview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the work until the view's message queue runs after layout, so
        // setRefreshing(true) can show the spinner; the fetch starts on each resume, including the
        // first.
        swipe_container.post(new Runnable() {
            @Override
            public void run() {
                swipe_container.setRefreshing(true);
                callapi();

            }
        });
    }

    private void callapi() {

        // The id stored under USERID is the only parameter sent to getUser.
        String id = SecurePreferences.getStringPreference(getActivity(),"USERID");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<UserResponce> call2 = apiService.getUser(id);
        call2.enqueue(new Callback<UserResponce>() {
            @Override
            public void onResponse(@NonNull Call<UserResponce> call, @NonNull Response<UserResponce> responce1) {
                swipe_container.setRefreshing(false);
                // A non-successful HTTP status only stops the spinner; the list and placeholder
                // views keep their current state.
                if (responce1.isSuccessful()) {
                    list = responce1.body().getResult();
                    // Example: three users give a three-row list with both placeholders hidden;
                    // zero users show the no-data image and text and leave rele_home as it was.
                    if (list.size() > 0) {
                        no_data.setVisibility(View.GONE);
                        no_chats.setVisibility(View.GONE);
                        rele_home.setVisibility(View.VISIBLE);
                        // A new adapter is set on each successful fetch, so the old rows are
                        // replaced rather than merged.
                        HomeAdpter adpter = new HomeAdpter(HomeFragment.this,list);
                        recyclerView.setAdapter(adpter);

                    } else {
                        swipe_container.setRefreshing(false);
                        no_data.setVisibility(View.VISIBLE);
                        no_chats.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserResponce> call, Throwable t) {
                // On a network failure rele_home is made visible and the spinner stops. The
                // placeholder views keep their last state.
                rele_home.setVisibility(View.VISIBLE);
                swipe_container.setRefreshing(false);
                Toast.makeText(getActivity(), "Could not load chats", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        callapi();

    }
}

/*
 * Pages through user cards in a ViewPager, loading users from the API in batches, with a banner ad
 * and buttons to skip, chat, share and rate. onCreateView starts the first request with page 0;
 * each non-empty batch is appended to mainlist, which the adapter reads, and when the adapter
 * builds the last loaded card it increments page and requests again. Each request sends a gender
 * code and an age built from the MALE1, FEMALE1 and AG preferences. The chat button opens
 * ChatFragment for the current card, passing the user's id and name.
 */
package com.welnetro.openchats.fargment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.UserResponce;
import com.welnetro.openchats.model.responcemodel.AdvertiseModel;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.viewpager.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlidingFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.chat_users)
    ImageView chat;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rate)
    ImageView rate;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.progress_viewpager)
    ProgressBar progressBar;

    /**
     * Created once, when the page 0 batch arrives; later batches only notify it.
     */
    MyAdapterViewPager myAdpter;
    /**
     * Holds the latest batch from the API; it stays null until a response with a body arrives,
     * which gates the chat button.
     */
    List<UserModel> list;
    /**
     * Number of the batch last requested; instantiateItem increments it before each further
     * request.
     */
    int page = 0;
    /**
     * Every loaded user in arrival order; a pager position is an index into this list.
     */
    ArrayList<UserModel> mainlist;
    /**
     * Static, so it is shared by all instances and overwritten by each response with a body.
     */
    public static List<AdvertiseModel> advertisList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_sliding, container, false);
        ButterKnife.bind(this,v);

        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.BANNER));
        AdRequest adRequest =new AdRequest.Builder().build();

        LinearLayout linearLayout = v.findViewById(R.id.linear_add);
        linearLayout.addView(adView);
        adView.loadAd(adRequest);

        viewPager.setPageTransformer(true, new CubeOutTransformer());

        // Must exist before callapi, because the response callback appends to it.
        mainlist = new ArrayList<>();
        callapi(page);

        close.setOnClickListener(this);
        chat.setOnClickListener(this);
        share.setOnClickListener(this);
        rate.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {

        if(view ==close)
        {
            // Moves to the next card; on the last card ViewPager clamps the index, so nothing
            // moves.
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
        }
        if(view==chat && list !=null)
        {
            // The current pager position indexes mainlist, which holds every card the pager shows.
            UserModel model = mainlist.get(viewPager.getCurrentItem());
            ChatFragment chatFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            // ChatFragment receives the receiver's id and name under the keys RECEIVERID and
            // UNAME.
            bundle.putString("RECEIVERID",model.getUserId());
            bundle.putString("UNAME",model.getName());
            chatFragment.setArguments(bundle);
            loadfragmnet(chatFragment,"ChatFragment");
        }
        if(view == share)
        {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            // Shares the share_text string followed by a store page address built from this app's
            // package name.
            i.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_text)+"\n\n"+" https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
            i.setType("text/plain");
            startActivity(i);

        }

        if (view == rate)
        {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store in its own task and keep it out of this app's history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }
    }

    /**
     * Each page is the card view itself, so isViewFromObject can compare by identity.
     */
    private class MyAdapterViewPager extends PagerAdapter{
        @Override
        public int getCount() {
            // Grows with each appended batch, which is why the response callback calls
            // notifyDataSetChanged.
            return mainlist.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {

            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_row_item,container,false);
            final ImageView img = itemView.findViewById(R.id.view_pager_image);
            final TextView name_pager = itemView.findViewById(R.id.user_name_pager);
            final TextView age = itemView.findViewById(R.id.user_age);

            final UserModel model = mainlist.get(position);
            // The image address is the API base URL plus the user's profilePic path; couple1 shows
            // while loading and on error.
            Glide.with(getActivity())
                    .load(ApiClient.getBaseUrl()+model.getProfilePic())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.couple1)
                            .error(R.drawable.couple1))
                    .into(img);
            name_pager.setText(model.getName().toUpperCase());
            // E.g. an age of 25 shows "25 Years Old".
            age.setText(model.getAge()+" Years Old");

            // Reaching the last loaded card fetches the next batch
            if(position == mainlist.size() -1)
            {
                // page is the fragment field; batches are requested as 0, 1, 2, and so on.
                page++;
                callapi(page);
            }

            // The page must be added to the container and returned as the same object for
            // isViewFromObject to match it.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a card's view when the pager drops it from its retained range.
            container.removeView((View) object);
        }
    }

    /**
     * Requests one batch of users; Retrofit runs the callback on the main thread, where the batch
     * is appended and the pager updated.
     */
    private void callapi(int page)
    {
        // The bar is hidden when a non-empty batch arrives or the call fails. On a null body or an
        // empty result it stays visible.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Gender code: both switches on gives "3", only MALE1 gives "Male", only FEMALE1 gives
        // "Female", neither gives "0".
        String gender = "0";
        if (SecurePreferences.getBooleanPreference(getActivity(),"MALE1") && SecurePreferences.getBooleanPreference(getActivity(),"FEMALE1")){
            gender = "3";
        }else if(SecurePreferences.getBooleanPreference(getActivity(),"MALE1")){
            gender ="Male";
        }else if(SecurePreferences.getBooleanPreference(getActivity(),"FEMALE1")) {
            gender = "Female";
        }

        // The age sent is AG + 18, e.g. a stored 12 sends "30", the same value SettingFragment
        // shows. page is not sent.
        Call<UserResponce> call = apiService.getUsers(String.valueOf(SecurePreferences.getIntegerPreference(getActivity(),"AG")+18),gender);
        call.enqueue(new Callback<UserResponce>() {
            @Override
            public void onResponse(Call<UserResponce> call, Response<UserResponce> response) {
                // Retrofit gives a null body for error responses, so this path leaves list and
                // advertisList unchanged.
                if(response.body() == null)
                {
                    return;
                }
                // Both fields are replaced before the success check, so an empty batch still sets
                // list to empty.
                list = response.body().getResult();
                advertisList = response.body().getAdvertise();

                if(response.isSuccessful() && list != null && list.size()>0)
                {
                    try{
                        progressBar.setVisibility(View.GONE);

                        // Here page is the method's argument: batch 0 creates and attaches the
                        // adapter, and later batches append to mainlist and notify.
                        if(page == 0)
                        {
                            mainlist.addAll(list);
                            myAdpter = new MyAdapterViewPager();
                            viewPager.setAdapter(myAdpter);
                        }
                        else if(list != null || list.size() > 0)
                        {
                            mainlist.addAll(list);
                            myAdpter.notifyDataSetChanged();
                        }
                    }catch (Exception e){}

                }
            }

            @Override
            public void onFailure(Call<UserResponce> call, Throwable t) {
                // On a network or conversion failure the bar is hidden and a short toast tells the
                // user.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Could not load users", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the content of main_full_frame and adds the change to the back stack, so Back
     * returns to these cards.
     */
    public void loadfragmnet(Fragment fragment, String tag){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_full_frame,fragment,tag).commit();
    }

}

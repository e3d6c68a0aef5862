/*
 * Displays another user's profile, passed in as a serialized UserModel, and lets the viewer start
 * a chat or go back. onCreateView reads the model from the arguments, fills in name, photo, age
 * and online status, and adds a banner ad. onClick either opens ChatFragment with that user's id
 * and name or pops the back stack.
 */
package com.welnetro.openchats.fargment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnetro.openchats.R;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.model.responcemodel.UserModel;

public class OtherUserProfileFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.back_arrow)
    ImageView back_arrow;
    @BindView(R.id.other_usser_name1)
    TextView other_usser_name1;
    @BindView(R.id.other_usser_name2)
    TextView other_usser_name2;
    @BindView(R.id.profle_image_other)
    ImageView ouser_prfoil_image;
    @BindView(R.id.age_other)
    TextView age_other;
    @BindView(R.id.offline)
    TextView  status;
    @BindView(R.id.send_msg_btn)
    Button send_msg;
    /**
     * Profile being shown; set once in onCreateView and read again in onClick to build the chat
     * arguments.
     */
    UserModel model;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v1 = inflater.inflate(R.layout.fragment_other_user_profile,container,false);

        ButterKnife.bind(this,v1);
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.BANNER));
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        LinearLayout adContainer = v1.findViewById(R.id.linear_add);
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
        Bundle bundle = getArguments();
        // The caller must put the user under the key DATA, and the cast expects a UserModel there.
        model =(UserModel) bundle.getSerializable("DATA");
        other_usser_name1.setText(model.getName());
        other_usser_name2.setText(model.getName());
        // The picture path in the model is relative, so it is appended to the API base URL; Glide
        // shows w2 while loading and the launcher background if the load fails.
        Glide.with(getActivity()).load(ApiClient.getBaseUrl()+model.getProfilePic()).apply(new RequestOptions()
                .placeholder(R.drawable.w2)
                .error(R.drawable.ic_launcher_background)
                .centerInside()).into(ouser_prfoil_image);

        // Example: an age of 25 displays as "25 Years Old".
        age_other.setText(model.getAge()+" Years Old");
        // Only the value 1 counts as online once spaces are trimmed; " 1 " shows online, while "0"
        // or any other text shows offline.
        if (model.getIsOnline().trim().equalsIgnoreCase("1")){
            status.setText(R.string.online);
        }
        else {
            status.setText(R.string.offline);

        }
        send_msg.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
        return v1;
    }

    @Override
    public void onClick(View v) {
        if (v ==send_msg){
            ChatFragment fragment = new ChatFragment();
            Bundle bundle = new Bundle();
            // ChatFragment receives the other user's id under RECEIVERID and display name under
            // UNAME.
            bundle.putString("RECEIVERID",model.getUserId());
            bundle.putString("UNAME",model.getName());
            fragment.setArguments(bundle);
            loadfragmnet(fragment,"ChatFragment");
        }
        if (v==back_arrow){
            // Returns to the screen that opened this profile.
            getFragmentManager().popBackStack();
        }
    }

    public void  loadfragmnet(Fragment fragment,String tag){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The transaction goes on the back stack, so pressing back from the chat comes back to
        // this profile.
        transaction.addToBackStack("HomeFragment");
        transaction.replace(R.id.main_full_frame,fragment,tag).commit();

    }
}

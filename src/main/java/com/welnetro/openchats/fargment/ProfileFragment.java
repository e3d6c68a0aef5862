/*
 * Shows the signed-in user's own profile from values kept in SecurePreferences, with a strip of
 * advertisement slides and a full-screen ad. A photo change goes through the system gallery:
 * onActivityResult keeps the chosen Uri and file in fields, callapi uploads them as multipart form
 * data, and the IMAGE preference is updated. The settings button shows the interstitial if it is
 * ready, reloads it and then opens SettingFragment. Slide images and their links come from
 * SlidingFragment.advertisList, which is shared with that class.
 */
package com.welnetro.openchats.fargment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.FilePathPref;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.responcemodel.AdvertiseModel;
import com.welnetro.openchats.model.responcemodel.UserModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import technolifestyle.com.imageslider.FlipperLayout;
import technolifestyle.com.imageslider.FlipperView;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.setting)
    FloatingActionButton setting;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.ac_profle_image)
    ImageView ac_image;
    @BindView(R.id.pro_age)
    TextView ac_age;
    @BindView(R.id.edit)
    FloatingActionButton edit;
    @BindView(R.id.progress2)
    ProgressBar progress1;
    @BindView(R.id.add_photo)
    ImageView add_photo;
    /**
     * Uri of the last picked image; set in onActivityResult and read by callapi for the MIME type
     * and by the success branch to display the image.
     */
    Uri gallery1;
    /**
     * File at the path resolved from gallery1; its contents form the upload body.
     */
    File add_file_path;
    /**
     * Current interstitial; each loadfullscren call replaces it with a newly loading one.
     */
    PublisherInterstitialAd mPublisherInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v1 = inflater.inflate(R.layout.fragment_profile, container, false);

        ButterKnife.bind(this, v1);

        mPublisherInterstitialAd = new PublisherInterstitialAd(getActivity());
        mPublisherInterstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));

         loadfullscren();
        FlipperLayout flipperLayout = v1.findViewById(R.id.flipper_layout);
        // Exactly five slides are built once the deck has loaded SlidingFragment.advertisList, which
        // must then hold at least five entries; before that there are none.
        for (int i = 0; SlidingFragment.advertisList != null && i < 5; i++) {
            FlipperView ad = new FlipperView(getActivity());

            // Slide images are stored as paths relative to the API base URL; FIT_XY stretches each
            // image to fill its slide.
            ad.setImageUrl(ApiClient.getBaseUrl() + SlidingFragment.advertisList.get(i).getAdImage()).setImageScaleType(ImageView.ScaleType.FIT_XY);

            flipperLayout.addFlipperView(ad);


            // Each slide gets its own listener, but the listener reads the flipper's current page
            // rather than the loop index, so the ad opened is the one on screen.
            ad.setOnFlipperClickListener(new FlipperView.OnFlipperClickListener() {
                @Override
                public void onFlipperClick(FlipperView clickedView) {
                     // Page positions 0 to 4 map to the ad with the same index; any other position
                     // does nothing.
                     switch (flipperLayout.getCurrentPagePosition()){
                   case 0:
                  adclick(0);
                  break;
                        case 1:
                    adclick(1);
                    break;
                        case 2:
                    adclick(2);
                    break;
                        case 3:
                    adclick(3);
                    break;
                        case 4:
                    adclick(4);
                    break;
                    }
                }
            });
        }
        user_name.setText(SecurePreferences.getStringPreference(getActivity(), "NAME"));
        // Example: a stored age of 30 shows as "30 Year old".
        ac_age.setText(SecurePreferences.getStringPreference(getActivity(), "AGE") + " Year old");
        String img = SecurePreferences.getStringPreference(getActivity(), "IMAGE");
        // IMAGE is overwritten with a local file path after a photo is picked, and Glide loads
        // whatever string is stored.
        Glide.with(getActivity()).load(img).into(ac_image);
        setting.setOnClickListener(this);
        edit.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        return v1;
    }

    @Override
    public void onClick(View v) {
        if (v == setting) {
            // The interstitial is shown, if loaded, before the settings screen replaces this one.
            show();
            SettingFragment settingFragment = new SettingFragment();
            loadfragmnet(settingFragment, "SettingFragment");
        }
        if(v==add_photo){
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 851 must match the check in onActivityResult, which ignores any other
            // code.
            startActivityForResult(pickPhoto , 851);

        }

    }

    public void loadfragmnet(Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Back stack entry named SlidingFragment, so back from settings returns to this profile.
        transaction.addToBackStack("SlidingFragment");
        transaction.replace(R.id.main_full_frame, fragment, tag).commit();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // A cancelled pick returns another result code and leaves the profile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 851) {

               gallery1 = imageReturnedIntent.getData();
                String path = FilePathPref.getPath(getActivity(), gallery1);
                add_file_path = new File(path);

                // The upload runs asynchronously, so the next line stores the new path in IMAGE
                // before the server answers, whatever the upload's outcome.
                callapi();

                SecurePreferences.savePreferences(getActivity(), "IMAGE", path);
            }
        }
    }

    private void callapi(){
        progress1.setVisibility(View.VISIBLE);
        String id =SecurePreferences.getStringPreference(getActivity(),"USERID");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The MIME type comes from the content resolver for the picked Uri, while the body is read
        // from the resolved file.
        RequestBody requestFile = RequestBody.create(MediaType.parse(getActivity().getContentResolver().getType(gallery1)), add_file_path);
        // The server receives the image in the form field profile_pic under the file's own name.
        MultipartBody.Part file = MultipartBody.Part.createFormData("profile_pic", add_file_path.getName(), requestFile);
        // The user id is sent as a plain form-data text part alongside the file.
        Call<UserModel> call = apiInterface.change_profile(RequestBody.create(MultipartBody.FORM,id),file);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                // The spinner hides on any answer; the new image shows only when the server reports
                // success.
                progress1.setVisibility(View.GONE);
                if (response.body() != null && response.body().isStatus()){

                    // The picked image is shown straight from its local Uri instead of being
                    // fetched back from the server.
                    ac_image.setImageURI(gallery1);


                }

            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                progress1.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Photo upload failed", Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Opens the link of the advertisement at index i with an ACTION_VIEW intent; i must be a valid
     * index into SlidingFragment.advertisList.
     */
    public void adclick(int i){


        AdvertiseModel advertiseModel = SlidingFragment.advertisList.get(i);

        Uri webpage = Uri.parse(advertiseModel.getAdUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // NO_HISTORY keeps the opened page out of the activity history, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advertiseModel.getAdUrl())));
        }
    }
    /**
     * Builds a fresh interstitial with the FULLSCREEN unit id and starts loading it; it can be
     * shown only once loading has finished.
     */
    public void loadfullscren(){
        mPublisherInterstitialAd = new PublisherInterstitialAd(getActivity());
        mPublisherInterstitialAd.setAdUnitId(getResources().getString(R.string.FULLSCREEN));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        mPublisherInterstitialAd.loadAd(adRequest);
    }
    /**
     * When the ad is not loaded yet nothing is shown, but a new load still starts, so a later call
     * may find one ready.
     */
    public  void show(){
        if (mPublisherInterstitialAd != null && mPublisherInterstitialAd.isLoaded()) {
            mPublisherInterstitialAd.show();
        }
        loadfullscren();

    }

}

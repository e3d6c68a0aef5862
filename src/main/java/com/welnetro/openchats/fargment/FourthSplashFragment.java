/*
 * Registers the user: a profile picture is picked from the gallery, and continue sends it with the
 * name, age, gender and coordinates read from SecurePreferences as one multipart request. The
 * add_image view starts a gallery pick with request code 852; onActivityResult keeps the picked
 * URI in gallery, resolves its path through FilePathPref, shows it in capture and stores the file
 * in f. onClick lets callapi run only once an image is chosen, and a true status from the server
 * saves USERID and ISLOGIN, opens MainActivity and finishes this activity.
 */
package com.welnetro.openchats.fargment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.FilePathPref;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.responcemodel.UserModel;
import com.welnetro.openchats.ui.MainActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FourthSplashFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.progress1)
    ProgressBar progress;
    @BindView(R.id.btn_continue3)
    Button btn_coni3;
    @BindView(R.id.add_image)
    TextView ad_image;
    @BindView(R.id.profile_image)
    ImageView capture;

    /**
     * File at the picked image's path, set in onActivityResult; its name becomes the uploaded
     * part's file name.
     */
    File f;

    /**
     * Content URI from the gallery pick; callapi asks the ContentResolver for its MIME type.
     */
    Uri gallery;
    public FourthSplashFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_splash_foruth,container,false);
        ButterKnife.bind(this,view);
        btn_coni3.setOnClickListener(this);
        ad_image.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_coni3) {
            String namei = SecurePreferences.getStringPreference(getActivity(), "NAME");
         String agei = SecurePreferences.getStringPreference(getActivity(),"AGE");
            String genderi = SecurePreferences.getStringPreference(getActivity(), "GENDER");
            // LONGITUDE and LATITUDE are the strings FirstSplashFragment saved when its continue
            // button was pressed.
            String longitudei = SecurePreferences.getStringPreference(getActivity(), "LONGITUDE");
            final String latitudei = SecurePreferences.getStringPreference(getActivity(), "LATITUDE");

            // gallery and f are set together in onActivityResult; with neither set a toast asks
            // for an image and nothing is sent.
            if (gallery == null) {
                if (f == null ) {
                    Toast.makeText(getActivity(), "Plz Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    callapi(namei, genderi, agei,longitudei, latitudei);

                }
            } else {
                callapi(namei, genderi, agei,longitudei, latitudei);
            }
        }
        if (v==ad_image){
            // Opens the external image store for picking; the choice returns through
            // onActivityResult with code 852.
            Intent i=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i,852);
        }

    }

        /**
         * The image part takes its MIME type from the picked gallery URI and its file name from f.
         * The progress bar is hidden when the call ends, whatever its result.
         */
        private void callapi(String name, String gendr, String age,String longi,String lati) {
        // Stays visible until one of the callbacks below runs.
        progress.setVisibility(View.VISIBLE);
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        ContentResolver cr=getActivity().getContentResolver();
        String type1=cr.getType(gallery);
        RequestBody reqFile1 = RequestBody.create(MediaType.parse( type1), f);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("profile_pic", f.getName(), reqFile1);
        // Each text value becomes a form-typed part, passed to addUsers in name, gender, age,
        // longitude, latitude order.
        RequestBody Rqname = RequestBody.create(MultipartBody.FORM, name);
        RequestBody Rqgender = RequestBody.create(MultipartBody.FORM, gendr);
        RequestBody Rqage= RequestBody.create(MultipartBody.FORM, age);
        RequestBody Rqlongi= RequestBody.create(MultipartBody.FORM, longi);
        RequestBody Rqlati= RequestBody.create(MultipartBody.FORM, lati);
        Call<UserModel> call;

        call=apiInterface.addUsers(Rqname,Rqgender,Rqage,Rqlongi,Rqlati,body);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                UserModel userModel= response.body();
// On an error or false status the progress bar hides and the screen stays open.
progress.setVisibility(View.GONE);
if (userModel != null && userModel.isStatus()){
    // The saved USERID is the id ChatFragment later sends as the sender in its chat requests.
    SecurePreferences.savePreferences(getActivity(),"USERID",userModel.getUserId());
    SecurePreferences.savePreferences(getActivity(),"ISLOGIN",true);
Intent intent= new Intent(getContext(),MainActivity.class);
startActivity(intent);
// Finishing this activity keeps Back from returning to the registration screens.
getActivity().finish();


}
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Registration failed", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves gallery, f and the preview as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {

                case 852:
                    gallery = data.getData();
                    String filepath1;
                    // The same resolved path feeds the Glide preview, f and the IMAGE preference.
                    filepath1 = FilePathPref.getPath(getActivity(), gallery);
                    Glide.with(getActivity()).
                            load(filepath1).
                            into(capture);

                    f=new File(filepath1);

                    SecurePreferences.savePreferences(getActivity(), "IMAGE",filepath1);
                    break;

            }

        }
    }
}

/*
 * Collects the device position while the first splash screen is visible and passes it on when
 * continue is pressed. init builds a fused location client, a settings client, a callback and a
 * high-accuracy request every 10 s with a 5 s fastest rate. onResume, when fine location
 * permission is granted, checks the location settings and on success starts updates, and each
 * update runs updateLocationUI, which copies longitude and latitude into strings. onPause removes
 * the updates. Pressing continue saves the strings as LONGITUDE and LATITUDE and replaces
 * full_frame with SecondSplashFragment on the back stack.
 */
package com.welnetro.openchats.fargment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.SecurePreferences;

public class FirstSplashFragment extends Fragment implements View.OnClickListener{
@BindView(R.id.btn_continue)
    Button btn_conti;
    @BindView(R.id.appname_text)
    TextView app_name;
    @BindView(R.id.punch_line)
    TextView punch_line;





    /**
     * Request code passed to startResolutionForResult when the settings check can be fixed by a
     * system dialog.
     */
    public static final int REQUEST_CHECK_SETTINGS = 100;
    // location updates interval - 10sec
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Half the normal interval, 10000 / 2 = 5000 ms, so updates may arrive as often as every 5 s.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    FusedLocationProviderClient mFusedLocationClient;
    LocationRequest mLocationRequest;
    LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Set true in init; onResume starts updates only while it is true.
     */
    Boolean mRequestingLocationUpdates;
    SettingsClient mSettingsClient;
    Location mCurrentLocation;
    LocationCallback mLocationCallback;
/**
 * Both stay null until a location arrives, and onClick saves whatever they hold at that moment.
 */
private String stringLongitude;
private String stringLatitude;

    public FirstSplashFragment(){

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
     // The container supplies layout params, and false leaves attaching the view to the fragment
     // manager.
     View view= inflater.inflate(R.layout.frgment_splash_first,container,false);
        ButterKnife.bind(this,view);

        // init must run before onResume, which uses the settings client, request and callback it
        // builds.
        init();
        // The same asset font is applied to the app name and the punch line.
        Typeface typeface= Typeface.createFromAsset(getActivity().getAssets(),"font/BrushScriptStd.otf");
        app_name.setTypeface(typeface);
        punch_line.setTypeface(typeface);
        btn_conti.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v==btn_conti){
            // Written before the transaction so later screens can read them; FourthSplashFragment
            // sends LONGITUDE and LATITUDE with the registration.
            SecurePreferences.savePreferences(getActivity(), "LONGITUDE",stringLongitude);
            SecurePreferences.savePreferences(getActivity(),"LATITUDE",stringLatitude);
             SecondSplashFragment secondSplashFragment=new SecondSplashFragment();
            // addToBackStack lets Back return to this screen.
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.full_frame,secondSplashFragment,"SecondSplashFragment").commit();
        }
    }
    private void init() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // location is received
                super.onLocationResult(locationResult);
                // A result can hold several fixes; the last one is the most recent.
                mCurrentLocation = locationResult.getLastLocation();


                updateLocationUI();

            }
        };
        // Kick off the process of building the LocationCallback, LocationRequest, and
        // LocationSettingsRequest objects.
        mRequestingLocationUpdates = true;
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Stores the current location as longitude and latitude strings
     */
    private void updateLocationUI() {
        // Called from onResume before any update, so a null location must leave the strings as
        // they are.
        if (mCurrentLocation != null) {
            stringLongitude=String.valueOf(mCurrentLocation.getLongitude());
            stringLatitude=String.valueOf(mCurrentLocation.getLatitude());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the request flag and the last location under these keys.
        outState.putBoolean("is_requesting_updates", mRequestingLocationUpdates);
        outState.putParcelable("last_known_location", mCurrentLocation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without fine location permission no updates are requested and the coordinate strings
        // keep what they held.
        if (mRequestingLocationUpdates && checkPermissions()) {
            startLocationUpdates();
        }

        //get Current location  when screen is visible
        updateLocationUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume requests the updates again.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private boolean checkPermissions() {
        // Only ACCESS_FINE_LOCATION counts; a device granting coarse location alone returns false.
        int permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests location updates from the FusedLocationApi. Note: we don't call this unless location
     * runtime permission has been granted.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Begin by checking if the device has the necessary location settings.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        // Looper.myLooper is the looper of the thread running this success
                        // listener, so each update is delivered there.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());

                        // Copies any location already held; the new updates arrive later through
                        // mLocationCallback.
                        updateLocationUI();
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The status decides the reaction: RESOLUTION_REQUIRED opens the system
                        // dialog, SETTINGS_CHANGE_UNAVAILABLE shows a toast, and any other code
                        // does nothing.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // The user's answer goes to the activity's onActivityResult
                                    // with request code 100.
                                    rae.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {

                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";

                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        }

                        // Runs whatever the status, copying any location received before the
                        // failure.
                        updateLocationUI();
                    }
                });
    }

}

/*
 * Shows a settings screen whose two gender switches and two seek bars read from and write straight
 * back to SecurePreferences under the keys MALE1, FEMALE1, KM and AG, with a banner ad on top.
 * onCreateView binds the views, copies the stored values into the widgets, and only then attaches
 * listeners, so filling the widgets stores nothing. Each seek bar saves its raw progress, while
 * its label adds an offset: 10 for distance and 18 for age. onClick handles the back arrow and
 * saves each switch's state when it is tapped.
 */
package com.welnetro.openchats.fargment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.SecurePreferences;

public class SettingFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.setting_back)
    ImageView setting_back;
    @BindView(R.id.male_swich)
    Switch male_switch;
    @BindView(R.id.female_swich)
    Switch female_switch;
    @BindView(R.id.distance_seekbar)
    SeekBar distance_seekBar;
    @BindView(R.id.age_seekbar)
    SeekBar age_seekbar;
    @BindView(R.id.age_range)
    TextView age_range;
    @BindView(R.id.distance_range)
    TextView distance_range;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_setting, container, false);
        // Fills the @BindView fields from v; every bound field used below depends on this running
        // first.
        ButterKnife.bind(this,v);

        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.BANNER));
        AdRequest adRequest =new AdRequest.Builder().build();

        // The banner is created in code and placed into the linear_add container before its
        // request is loaded.
        LinearLayout linearLayout = v.findViewById(R.id.linear_add);
        linearLayout.addView(adView);
        adView.loadAd(adRequest);

        male_switch.setChecked( SecurePreferences.getBooleanPreference(getActivity(),"MALE1"));
        female_switch.setChecked(SecurePreferences.getBooleanPreference(getActivity(),"FEMALE1"));

        male_switch.setOnClickListener(this);
        female_switch.setOnClickListener(this);
        setting_back.setOnClickListener(this);

        // A stored KM of 0 counts as unset: the bar starts at 140, the label shows 150km (140 +
        // 10), and 140 is saved so later reads find it.
        if(SecurePreferences.getIntegerPreference(getActivity(),"KM") == 0)
        {
            distance_range.setText("150km.");
            distance_seekBar.setProgress(140);
            SecurePreferences.savePreferences(getActivity(),"KM",140);
        }
        else
        {
            int km = SecurePreferences.getIntegerPreference(getActivity(),"KM");
            // Label is progress plus 10, e.g. a stored 40 shows "50Km.".
            distance_range.setText(km+10+"Km.");
            distance_seekBar.setProgress(km);
        }

        // Attached after setProgress above, so loading the stored value does not trigger a save
        // through this listener.
        distance_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Saves the raw progress i, not the displayed value; the label shows i + 10.
                distance_range.setText(i+10+"Km.");
                SecurePreferences.savePreferences(getActivity(),"KM",i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // A stored AG of 0 counts as unset: progress 12 is used and saved, and the label shows 30
        // (12 + 18).
        if(SecurePreferences.getIntegerPreference(getActivity(),"AG") == 0)
        {
            age_range.setText("30");
            age_seekbar.setProgress(12);
            SecurePreferences.savePreferences(getActivity(),"AG",12);
        }
        else
        {
            int age = SecurePreferences.getIntegerPreference(getActivity(),"AG");
            // Label is progress plus 18, e.g. a stored 7 shows "25"; SlidingFragment adds the same
            // 18 when it sends the age.
            age_range.setText(age+18+"");
            age_seekbar.setProgress(age);
        }

        age_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                age_range.setText(i+18+"");
                // Raw progress is stored, so AG always holds the age minus 18.
                SecurePreferences.savePreferences(getActivity(),"AG",i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return v;
    }

    @Override
    public void onClick(View view) {
        // Separate ifs are used, but each view can match only one of these branches.
        if(view==setting_back)
        {
            // Returns to the fragment below this one on the fragment manager's back stack.
            getFragmentManager().popBackStack();
        }

        if(view==male_switch)
        {
            // A Switch toggles before its click listener runs, so isChecked here is the new state
            // being saved.
            if(male_switch.isChecked())
                SecurePreferences.savePreferences(getActivity(),"MALE1",true);
            else
                SecurePreferences.savePreferences(getActivity(),"MALE1",false);
        }
        if(view==female_switch)
        {
            if(female_switch.isChecked())
                SecurePreferences.savePreferences(getActivity(),"FEMALE1",true);
            else
                SecurePreferences.savePreferences(getActivity(),"FEMALE1",false);
        }
    }
}

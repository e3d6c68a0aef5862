/*
 * Records the gender chosen during onboarding as the MALE1/FEMALE1 pair in SecurePreferences, then
 * moves on to FourthSplashFragment. Defaults are written when the view is created, and each switch
 * change overwrites both keys, so exactly one of them is true. The continue button replaces
 * full_frame with the next step and keeps this step on the back stack. SettingFragment and
 * SlidingFragment read the same two keys.
 */
package com.welnetro.openchats.fargment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.SecurePreferences;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class ThirdSplashFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.btn_continue2)
    Button btn_conti2;
    @BindView(R.id.select_gender)
    StickySwitch select_gender;

    private boolean is_male;
    private boolean is_female;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_splash_third,container,false);
        ButterKnife.bind(this,v);

        btn_conti2.setOnClickListener(this);

        // Saved up front so MALE1 alone is true, as the switch shows, even if it is never moved.
        SecurePreferences.savePreferences(getActivity(),"MALE1",true);
        SecurePreferences.savePreferences(getActivity(),"FEMALE1",false);

        select_gender.setOnSelectedChangeListener(new StickySwitch.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(StickySwitch.Direction direction, String s) {
                // Any label other than "Male", compared ignoring case, is stored as female.
                if(s.equalsIgnoreCase("Male"))
                {
                    SecurePreferences.savePreferences(getActivity(),"MALE1",true);
                    SecurePreferences.savePreferences(getActivity(),"FEMALE1",false);
                }
                else
                {
                    SecurePreferences.savePreferences(getActivity(),"FEMALE1",true);
                    SecurePreferences.savePreferences(getActivity(),"MALE1",false);
                }
            }
        });

        return v;
    }

    @Override
    public void onClick(View view) {
        if(view==btn_conti2)
        {
            FourthSplashFragment fourthSplashFragment = new FourthSplashFragment();
            // Uses the activity's fragment manager and adds to the back stack, so Back returns to
            // this step.
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.full_frame,fourthSplashFragment,"FourthSplashFragment").commit();
        }

    }
}

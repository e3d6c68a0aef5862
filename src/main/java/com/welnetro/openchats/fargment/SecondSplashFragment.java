/*
 * Collects a new user's name, age and gender and saves them to SecurePreferences before moving on
 * to ThirdSplashFragment. Gender is saved whenever the switch changes, age is chosen from a fixed
 * list in a dialog, and the continue button validates name and age before saving them and
 * navigating.
 */
package com.welnetro.openchats.fargment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welnetro.openchats.R;
import com.welnetro.openchats.helper.SecurePreferences;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class SecondSplashFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.edt_name)
    TextView name_edt;
    @BindView(R.id.edt_age)
    TextView age_edt;
    @BindView(R.id.btn_continue1)
    Button btn_conti1;
    @BindView(R.id.choice_gender)
    StickySwitch choice_gender;
    private boolean is_male;
    private boolean is_female;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_second, container, false);
        ButterKnife.bind(this, view);


        btn_conti1.setOnClickListener(this);
        age_edt.setOnClickListener(this);
        name_edt.setOnClickListener(this);
        // Gender starts as Male each time the view is created, so a user who never touches the
        // switch is saved as Male.
        SecurePreferences.savePreferences(getActivity(), "GENDER", "Male");
        choice_gender.setOnSelectedChangeListener(new StickySwitch.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(StickySwitch.Direction direction, String s) {
                // Only the labels Male and Female, in any letter case, are saved; any other label
                // keeps the previous value.
                if (s.equalsIgnoreCase("Male")) {
                    SecurePreferences.savePreferences(getActivity(), "GENDER", "Male");
                }
                if (s.equalsIgnoreCase("Female")) {
                    SecurePreferences.savePreferences(getActivity(), "GENDER", "Female");
                }

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_conti1) {

            String name = name_edt.getText().toString();


            String age = age_edt.getText().toString();
            // Name is checked first, so with both fields empty only the name error shows; no
            // trimming happens, so a single space counts as a name.
            if ((name.isEmpty())) {
                name_edt.setError("Plz Enter Name");
            } else if ((age.isEmpty())) {
                age_edt.setError("Plz Enter Age");

            } else {
                // NAME and AGE are written only when both are non-empty; ProfileFragment later
                // reads both keys back for display.
                SecurePreferences.savePreferences(getActivity(), "NAME", name);

                SecurePreferences.savePreferences(getActivity(), "AGE", age);


                ThirdSplashFragment THridFragment = new ThirdSplashFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction fretransaction = manager.beginTransaction();
                // Adding the step to the back stack lets back return to this form.
                fretransaction.addToBackStack(null);
                // Replaces the content of full_frame, through the activity's fragment manager,
                // with the next step.
                fretransaction.replace(R.id.full_frame, THridFragment, "ThirdSplashFragment").commit();
            }
        }
        if (v==age_edt)
        {
            // Tapping the age field opens a single-choice list from the title array; -1 means
            // nothing is preselected, and the chosen text replaces the field's content.
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.title)
                    .items(R.array.title)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        age_edt.setText(text);
                            return true; // allow selection
                        }
                    })
                    .positiveText(R.string.choose)
                    .show();
        }
    }
}

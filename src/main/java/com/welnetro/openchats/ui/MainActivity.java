/*
 * Switches between three screens in main_full_frame through show. show first empties the back
 * stack, so screens pushed above a tab are dropped when another tab is chosen.
 */
package com.welnetro.openchats.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welnetro.openchats.R;
import com.welnetro.openchats.fargment.HomeFragment;
import com.welnetro.openchats.fargment.ProfileFragment;
import com.welnetro.openchats.fargment.SlidingFragment;

/**
 * The main screen: main_full_frame shows the card deck first, and the buttons below it switch to
 * the card deck, the chat list and the own profile.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.nav_cards).setOnClickListener(this);
        findViewById(R.id.nav_chats).setOnClickListener(this);
        findViewById(R.id.nav_profile).setOnClickListener(this);
        // After recreation the fragment manager restores the shown fragment itself; without this
        // check a fresh card deck would replace it.
        if (savedInstanceState == null) {
            show(new SlidingFragment(), "SlidingFragment");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_cards) {
            show(new SlidingFragment(), "SlidingFragment");
        } else if (v.getId() == R.id.nav_chats) {
            show(new HomeFragment(), "HomeFragment");
        } else if (v.getId() == R.id.nav_profile) {
            show(new ProfileFragment(), "ProfileFragment");
        }
    }

    private void show(Fragment fragment, String tag) {
        // The pops run immediately, so the replace below acts on the frame as they left it.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The replace is not added to the back stack, so Back from a tab leaves the activity.
        // commit runs later on the main looper, which is why the tests idle it before reading the
        // frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_full_frame, fragment, tag).commit();
    }
}

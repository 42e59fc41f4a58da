/*
 * Hosts MyInterestsFragment in a frame layout. The screen type extra decides both whether the
 * fragment shows a next button and whether the up arrow appears. The fragment is added only on
 * first creation; after recreation, the fragment manager restores the existing one.
 */
package de.zenvevan.presentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.zenvevan.R;
import de.zenvevan.presentation.fragments.MyInterestsFragment;

public class MyInterests extends BaseActivity {

    public final static String SCREEN_TYPE_KEY = "screen.type.key";

    private SCREEN_TYPE mScreenType = SCREEN_TYPE.NORMAL;

    public enum SCREEN_TYPE {
        NORMAL,
        SHOW_NEXT_BUTTON
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_frame_layout);

        if (getIntent().hasExtra(SCREEN_TYPE_KEY)) {
            mScreenType = SCREEN_TYPE.valueOf(getIntent().getStringExtra(SCREEN_TYPE_KEY));
        }

        if (savedInstanceState == null) {
            MyInterestsFragment fragment = new MyInterestsFragment();
            Bundle argsBundle = new Bundle();
            // The flag is keyed by the enum constant's name, so the fragment must read
            // SHOW_NEXT_BUTTON.name().
            argsBundle.putBoolean(SCREEN_TYPE.SHOW_NEXT_BUTTON.name(), mScreenType == SCREEN_TYPE.SHOW_NEXT_BUTTON);

            fragment.setArguments(argsBundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            addFragmentView(transaction, fragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Up navigation is hidden in the onboarding flow that uses the next button.
        boolean isUpNavigationEnabled = mScreenType != SCREEN_TYPE.SHOW_NEXT_BUTTON;
        getSupportActionBar().setDisplayHomeAsUpEnabled(isUpNavigationEnabled);
    }

    public void addFragmentView(FragmentTransaction transaction, Fragment fragment) {
        transaction.add(R.id.frame_layout, fragment, fragment.getClass().getName());
        // Tagged with the fragment's class name; commitAllowingStateLoss does not throw if state
        // was already saved.
        transaction.commitAllowingStateLoss();
    }
}

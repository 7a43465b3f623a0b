/*
 * Serves pages by position from a list given by the caller, so the list order is the page order.
 */
package com.fenvetra.telugustatusdp.mediapicker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The gallery picker's pages. */
public class VpMainAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public VpMainAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
        // With this behavior only the page on screen is moved to resumed; the others stay started,
        // and their onResume runs when they are shown.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

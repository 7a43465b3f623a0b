package com.fenvetra.telugustatusdp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/**
 * The main screen: its pages in a ViewPager above the bottom navigation bar. The int extra
 * "fragment" is the 1-based page to open (1, the default, is the home page).
 */
public class DashBoard extends AppCompatActivity implements BottomNavigation.OnMenuItemSelectionListener {

    public static boolean adshow = false;
    static int intercount = 0;
    static InterstitialAd interstitial;

    ViewPager mViewPager;
    BottomNavigation mBottomNavigation;
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitial.loadAd(new AdRequest.Builder().build());

        mViewPager = findViewById(R.id.viewpager);
        mBottomNavigation = findViewById(R.id.BottomNavigation);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mBottomNavigation.getSelectedIndex() != position) {
                    mBottomNavigation.setSelectedIndex(position, false);
                }
            }
        });
        mBottomNavigation.setOnMenuItemClickListener(this);
        int page = getIntent().getIntExtra("fragment", 1) - 1;
        mViewPager.setCurrentItem(page, false);
        mBottomNavigation.setSelectedIndex(page, false);
    }

    /** The bottom navigation bar, which a scrolling page may slide out of the way. */
    public View getTabs() {
        return mBottomNavigation;
    }

    @Override
    public void onMenuItemSelect(int position, int selectId, boolean fromUser) {
        if (fromUser) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onMenuItemReselect(int position, int selectId, boolean fromUser) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial is only shown when an action set adshow and the shared counter is at 1.
        if (adshow && intercount == 1) {
            displayInterstitial();
            adshow = false;
        }
        intercount = intercount + 1;
        if (intercount == 6) {
            intercount = 0;
        }
        adshow = false;
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /** The dashboard's pages, in the order of their "fragment" numbers. */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}

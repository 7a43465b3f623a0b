/*
 * Hosts five pages in a ViewPager kept in step with a bottom navigation bar, and shows an
 * interstitial ad on some returns to this screen. onCreate builds the pages, starts loading the ad
 * and opens the page named by the intent. The page listener and onMenuItemSelect each move the
 * other control, so swipes and taps land on the same index. adshow and intercount are static, so
 * they outlive any one DashBoard and count resumes across instances.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvetra.telugustatusdp.Fragments.AllCategoryNew;
import com.fenvetra.telugustatusdp.Fragments.FragmentPost;
import com.fenvetra.telugustatusdp.Fragments.MainImageNew;
import com.fenvetra.telugustatusdp.Fragments.OwnFragment;
import com.fenvetra.telugustatusdp.Fragments.SavedFragment;
import com.fenvetra.telugustatusdp.Fragments.VideoFeed;
import com.fenvetra.telugustatusdp.mediapicker.adapters.VpMainAdapter;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/**
 * The main screen: its pages in a ViewPager above the bottom navigation bar. The int extra
 * "fragment" is the 1-based page to open: 1 home (the default), 2 videos, 3 categories, 4 users'
 * posts, 5 saved posts. Its actions open the post sheet, the user's profile and the templates.
 */
public class DashBoard extends AppCompatActivity implements BottomNavigation.OnMenuItemSelectionListener {

    /**
     * A request for an ad, set elsewhere; onResume clears it on every resume, so a request only
     * counts for the very next resume.
     */
    public static boolean adshow = false;
    /**
     * Counts resumes from 0 to 5 and wraps. An ad can show only when it reads 1 before the
     * increment: on the 2nd, 8th, 14th resume and so on.
     */
    static int intercount = 0;
    static InterstitialAd interstitial;

    ViewPager mViewPager;
    BottomNavigation mBottomNavigation;
    VpMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // Each new DashBoard replaces the shared ad with a fresh one and starts loading it;
        // displayInterstitial shows it only once loading has finished.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitial.loadAd(new AdRequest.Builder().build());

        mViewPager = findViewById(R.id.viewpager);
        mBottomNavigation = findViewById(R.id.BottomNavigation);
        // the pages, in the order of their "fragment" numbers
        adapter = new VpMainAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(
                new OwnFragment(), withCat(new VideoFeed()), new AllCategoryNew(), withCat(new MainImageNew()), new SavedFragment())));
        mViewPager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Set only when it differs, so an index the bar already shows is not set again.
                if (mBottomNavigation.getSelectedIndex() != position) {
                    mBottomNavigation.setSelectedIndex(position, false);
                }
            }
        });
        mBottomNavigation.setOnMenuItemClickListener(this);
        // The extra is 1-based and the pager 0-based: fragment 3 opens index 2, the categories
        // page. With no extra it is 1, the home page at index 0.
        int page = getIntent().getIntExtra("fragment", 1) - 1;
        mViewPager.setCurrentItem(page, false);
        mBottomNavigation.setSelectedIndex(page, false);
    }

    /** All videos or all users' posts: category 0. */
    private static Fragment withCat(Fragment fragment) {
        Bundle args = new Bundle();
        args.putInt("cat", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_post) {
            FragmentPost post = new FragmentPost();
            Bundle args = new Bundle();
            args.putString("message", "");
            args.putInt("color", 1);
            args.putInt("pattern", 1);
            post.setArguments(args);
            post.show(getSupportFragmentManager(), "post");
        } else if (item.getItemId() == R.id.action_profile) {
            String uid = UserStatus.getUid(this);
            // An empty uid means no one is signed in, so the login screen opens instead of a
            // profile.
            startActivity(uid.isEmpty() ? new Intent(this, NewLogin.class) : new Intent(this, UserProfile.class).putExtra("uid", uid));
        } else if (item.getItemId() == R.id.action_templates) {
            startActivity(new Intent(this, CustomImage.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The bottom navigation bar, which a scrolling page may slide out of the way. */
    public View getTabs() {
        return mBottomNavigation;
    }

    @Override
    public void onMenuItemSelect(int itemId, int position, boolean fromUser) {
        // Only user taps move the pager. Selections made in code, such as from onPageSelected, are
        // ignored, so the two listeners do not drive each other.
        if (fromUser) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onMenuItemReselect(int itemId, int position, boolean fromUser) {
    }

    @Override
    protected void onResume() {
        super.onResume();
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
}

/*
 * Shows one category's content as five swipeable tabs, with a collapsing header, an adaptive
 * banner ad and a bottom navigation bar kept in step with the pager. onCreate reads the category
 * id and starting tab from the intent, looks up the category name and image, and then wires
 * header, ad, pager and bar in that order; addTabs needs mViewPager to be assigned first.
 * Scrolling the app bar feeds a collapse fraction to handleToolbarTitleVisibility, which fades the
 * compact top view in or out through startImageAnimation. Bar taps move the pager in
 * onMenuItemSelect, and page listeners added in onMenuChanged move the bar on swipes.
 */
package com.fenvetra.telugustatusdp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvetra.telugustatusdp.Fragments.MainImageNew;
import com.fenvetra.telugustatusdp.Fragments.VideoFeed;
import com.fenvetra.telugustatusdp.oldfragments.MainImageOld;
import com.fenvetra.telugustatusdp.oldfragments.MainStatusOld;
import com.fenvetra.telugustatusdp.oldfragments.Trending;
import com.fenvetra.telugustatusdp.ui.CircleImageView;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import androidx.transition.Transition;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CatPostNew extends AppCompatActivity implements BottomNavigation.OnMenuItemSelectionListener {
    /**
     * Collapse fraction, from 0 fully expanded to 1 fully collapsed, at or above which the compact
     * top view is faded in; below it the view is faded out.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.8f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    static int fabPosition = 1;
    ViewPagerAdapter adapter;
    FloatingActionButton fab;
    Intent intent;
    /**
     * Category id from the intent, 1 when absent. 1111 takes its name from resources and gets no
     * image, and any other id is looked up in the database.
     */
    int cat;
    private Toolbar toolbar;
    LinearLayout back, backtop;
    TextView catnametv, catname_toptv;
    ConstraintLayout topview;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView backimage;
    CircleImageView catimagetop;
    String catname;
    String catimage;
    /**
     * Starting tab from the intent, 0 when absent; it selects both the pager page in addTabs and
     * the bottom bar item.
     */
    int index;
    BottomNavigation mBottomNavigation;
    /**
     * Passed to the second tab under the key all.
     */
    public static final int version = 1;
    String uname = "";
    Trending trending;
    VideoFeed allVideo;
    MainStatusOld allStatus;
    MainImageNew allUserStatus;
    MainImageOld allImage;
    DataBaseHelper dataBaseHelper;
    /**
     * Whether the top view was last faded in. It starts false to match the instant fade-out in
     * onCreate, so the first pass over the threshold fades the view in.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;


    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private View contentView;

    /**
     * Builds the adapter with five fragments, each given the category id under cat. Because
     * addFrag order is page order, the bottom bar's item ids have to line up with it. The final
     * setCurrentItem uses the mViewPager field rather than the parameter, so that field must
     * already be set, as onCreate does just before calling this.
     */
    private void addTabs(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        allImage = new MainImageOld();
        Bundle bundle = new Bundle();
        bundle.putInt("cat", cat);
        allImage.setArguments(bundle);
        adapter.addFrag(allImage, getResources().getString(R.string.populer));

        // The second tab also receives version under all, which no other tab gets.
        allUserStatus = new MainImageNew();
        Bundle bundle3 = new Bundle();

        bundle3.putInt("cat", cat);
        bundle3.putInt("all", version);

        allUserStatus.setArguments(bundle3);
        adapter.addFrag(allUserStatus, getResources().getString(R.string.userfeed));

        allVideo = new VideoFeed();
        Bundle bundle0 = new Bundle();

        bundle0.putInt("cat", cat);
        allVideo.setArguments(bundle0);
        adapter.addFrag(allVideo, getResources().getString(R.string.video));

        trending = new Trending();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("cat", cat);
        trending.setArguments(bundle2);
        adapter.addFrag(trending, getResources().getString(R.string.random));

        allStatus = new MainStatusOld();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("cat", cat);
        allStatus.setArguments(bundle);
        adapter.addFrag(allStatus, getResources().getString(R.string.populer));

        viewPager.setAdapter(adapter);
        // ViewPager clamps the index into 0..count-1, so an index of 9 from the intent opens the
        // last of the five pages.
        mViewPager.setCurrentItem(index);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360, and the int cast drops any fraction.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts an animation only when the fraction crosses the threshold, with mIsTheTitleVisible
     * recording the last direction. For example, 0.85 while hidden fades the view in, a later 0.9
     * does nothing, and 0.5 then fades it out.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if ((percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR)) {
            if (!mIsTheTitleVisible) {
                startImageAnimation(topview, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startImageAnimation(topview, ALPHA_ANIMATIONS_DURATION, View.GONE);
                mIsTheTitleVisible = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Request codes 1 and 2 are answered the same way, with a toast. A cancelled request comes
     * back with empty arrays and counts as denied, and any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_post_new);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Zero insets let the custom toolbar content reach both edges. The built-in up arrow and
        // title are turned off, and the layout's own back views and name labels take their place.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        intent = getIntent();
        cat = intent.getIntExtra("cat", 1);
        index = intent.getIntExtra("index", 0);

        catnametv = findViewById(R.id.cat_name);

        catname_toptv = findViewById(R.id.cat_name_top);

        backimage = findViewById(R.id.backimage);
        catimagetop = findViewById(R.id.cat_image_top);
        back = findViewById(R.id.back);
        backtop = findViewById(R.id.back_top);
        topview = findViewById(R.id.topcatview);
        TextView earningPoints = toolbar.findViewById(R.id.toolbar_title);
        dataBaseHelper = new DataBaseHelper(this);
        // getCatName and getCatImage declare SQLException. If one throws, catname or catimage
        // stays null, and setText(null) below shows empty text.
        try {

            // The special id 1111 leaves catimage null, and that null is passed to both image
            // loaders below.
            if (cat == 1111) {

                catname = getResources().getString(R.string.homesecond);

            } else {
                catname = dataBaseHelper.getCatName(cat);
                catimage = dataBaseHelper.getCatImage(cat);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // The header image shows the launcher icon while loading or on error, and the round top
        // image shows the back drawable; both requests get high priority.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).priority(Priority.HIGH);
        new GlideImageLoader(backimage).loadSimple(catimage, options);

        RequestOptions profileimageoption = new RequestOptions().placeholder(R.drawable.back).
                error(R.drawable.back).priority(Priority.HIGH);
        new GlideImageLoader(catimagetop).loadSimpleProgress(catimage, profileimageoption);


        // Both back views act like the system back key and close this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        catnametv.setText(catname);
        catname_toptv.setText(catname);

        // Find the CollapsingToolbarLayout
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        collapsingToolbarLayout.setTitle(catname);

        // A zero duration with fill-after sets the top view's alpha to 0 at once, matching
        // mIsTheTitleVisible being false.
        startImageAnimation(topview, 0, View.GONE);
        Transition transition = new androidx.transition.Fade();
        transition.setDuration(600L);
        transition.addTarget(R.id.topuserview);

        // fade the top view in or out depending on how far the app bar is collapsed
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset runs from 0 when expanded to minus the scroll range when collapsed. With
                // a range of 400, an offset of -340 gives 0.85 and the top view fades in. A range
                // of 0 with offset 0 gives NaN, which fails the threshold test and takes the
                // fade-out branch.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(offset) / (float) maxScroll;

                handleToolbarTitleVisibility(percentage);

            }
        });
        contentView = findViewById(R.id.content);
        final FrameLayout adContainerView = findViewById(R.id.adView);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        AdView adView = new AdView(this);
        // The AdView is built in code so that its adaptive size, which depends on the screen
        // width, can be set before loadAd. The container is made visible only by the listener,
        // once an ad has loaded.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Step 5 - Set the adaptive ad size on the ad view.

        adView.setAdSize(getAdSize());
        // Step 6 - Start loading the ad in the background.
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                //Step 4 - Make the adContainerView visible once the ad is loaded.
                adContainerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to three pages on each side alive. From the first page, pages 0 to 3 stay
        // created while page 4 may be destroyed.
        mViewPager.setOffscreenPageLimit(3);
        addTabs(mViewPager);


        mBottomNavigation = (BottomNavigation) findViewById(R.id.BottomNavigation);
        // The bar starts on the requested tab, so that onMenuChanged keeps the pager there.
        mBottomNavigation.setSelectedIndex(index, false);

        UserStatus.getFirstCatTuto(this);
        // Taps on the bar go to onMenuItemSelect below.
        mBottomNavigation.setOnMenuItemClickListener(this);

        mBottomNavigation.setOnMenuChangedListener(new BottomNavigation.OnMenuChangedListener() {
            @Override
            public void onMenuChanged(BottomNavigation view) {
                // The pager keeps the adapter that addTabs set, so its tabs are not made again while
                // their first pages load; each menu change adds another page listener, which syncs
                // the bottom bar to swipes without firing a user selection.
                if (mViewPager.getAdapter() != adapter) mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(view.getSelectedIndex(), true);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Do nothing

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The check skips the update when the bar already shows this page.
                        // onMenuItemSelect moves the pager only for selections flagged fromUser,
                        // so this sync does not move the pager again.
                        if (mBottomNavigation.getSelectedIndex() != position) {
                            mBottomNavigation.setSelectedIndex(position, false);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Do nothing

                    }
                });
            }
        });

    }

    @Override
    public void onMenuItemSelect(int position, int selectId, boolean fromUser) {
        // position = the position for menu item, this will change following items order
        // selectId = the real menu id defined in xml
        // fromUser = true is the selection has been done by user, false otherwise
        if (fromUser) {// remove badge from the item
            // The badge of the tapped item is cleared by its position, but the page is chosen by
            // selectId, so reordering the bar does not change which page an item opens. An id
            // outside 0..4 is clamped by ViewPager to the nearest page.
            mBottomNavigation.getBadgeProvider().remove(position);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(selectId);
            }
        }
    }

    @Override
    public void onMenuItemReselect(int i, int i1, boolean b) {

    }


    /**
     * Holds fragments and titles in two parallel lists, so entry i of one belongs to entry i of
     * the other. getItem hands back the instance added by addFrag rather than creating one, and
     * FragmentPagerAdapter calls it only when the fragment manager has no fragment for that page
     * yet. A position past the end of the lists throws IndexOutOfBoundsException.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }

    /**
     * Fades v in from alpha 0 to 1 for View.VISIBLE, and out from 1 to 0 for any other value, GONE
     * and INVISIBLE alike. Fill-after keeps the final alpha once the animation ends. Only the
     * drawn alpha changes; the view's visibility property is left untouched.
     */
    public static void startImageAnimation(View v, long durationMillis, int Visiblity) {
        AlphaAnimation animation3;
        if (Visiblity == View.VISIBLE) {
            animation3 =
                    new AlphaAnimation(0f, 1.0f);

        } else {
            animation3 =
                    new AlphaAnimation(1.0f, 0f);

        }

        animation3.setDuration(durationMillis);
        animation3.setFillAfter(true);

        v.startAnimation(animation3);

    }


}

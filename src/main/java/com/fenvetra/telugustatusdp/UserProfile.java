/*
 * Shows one user's profile: photo, name, status, counts of posts, likes, shares, followers and
 * following, with follow, share, settings or report actions, a banner ad and a pager of that
 * user's statuses. onCreate reads the profile uid from the intent and the signed-in Firebase uid.
 * When they match, it fills the header from SharedPreferences and hides the follow buttons.
 * Otherwise it turns the setting buttons into report buttons and loads the header from the server
 * through getUserDetails. Follow state is read and toggled in the local DataBaseHelper and then
 * sent to the server by updateFollow, while scrolling the app bar fades a compact top bar in and
 * out through handleToolbarTitleVisibility.
 */
package com.fenvetra.telugustatusdp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenvetra.telugustatusdp.Fragments.MainImageNew;
import com.fenvetra.telugustatusdp.Fragments.UserAllStatus;
import com.fenvetra.telugustatusdp.Fragments.VideoFeed;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.UserDetail;
import com.fenvetra.telugustatusdp.ui.CircleImageView;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.ShareUtil;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import androidx.transition.Fade;
import androidx.transition.Transition;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfile extends AppCompatActivity {
    Toolbar toolbar;
    ConstraintLayout topview;
    /**
     * Set to true only when the shown profile is not the signed-in user; the two setting buttons
     * then open the report dialog instead of SettingActivity.
     */
    boolean activereport = false;
    LinearLayout shareapp,shareapptop;
    /**
     * movieService is the client that the follow, user-detail and report calls in this class go
     * through.
     */
    private MovieServiceOld movieService, cachedmovieservice;
    private RetrofitManager retrofitManager;
    LinearLayout setting,settingtop;
    ImageView settingimage,settingtopimage;
    Intent intent;
    FloatingActionButton fab;
    CircleImageView userimage,userimagetop;
    TextView username_top;
    /**
     * Taken from the "cat" extra, default 1; the value 1111 picks a string resource for catname
     * instead of a database lookup.
     */
    int cat;
    /**
     * Reason code sent with a report, 1 to 5, set by the radio group in reportNew and reset to 1
     * each time that dialog opens.
     */
    int report_type = 1;
    TextView username, userstatus;
    TextView totalpost, totallikes, totalshares, followers, following, followtxt;
    FrameLayout follow;
    ImageView followtop;
    /**
     * Copied from the server response in getUserDetails and shown as text in the matching
     * TextViews.
     */
    int total_post, total_like, total_share, total_following, total_followers;
    /**
     * uid is the profile being shown; s_user_uid is the signed-in user, or "" when nobody is
     * signed in, and the two are compared to choose own-profile or other-profile mode.
     */
    String uid = "", s_user_name, s_user_image, s_user_mobile, s_user_uid, s_user_status;
    private FirebaseAuth mAuth;
    /**
     * Starts as the app name and is replaced by the user's name once it is known, from preferences
     * or from the server.
     */
    String uname = "";
    FirebaseUser user;

    CollapsingToolbarLayout collapsingToolbarLayout;//title of collapsing toolbar
    DataBaseHelper dataBaseHelper;
    SharedPreferences sp;
    CircleImageView edit;

    /**
     * ViewPager
     */
    private ViewPager mViewPager;
    ViewPagerAdapter adapter;
    /**
     * ViewPagerFragments
     */
    UserAllStatus allStatus;
    MainImageNew allImage;
    VideoFeed allVideo;



    private View contentView;


    /**
     * Fraction of the app bar's scroll range at or above which the compact top bar fades in; below
     * it, the bar fades out.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.80f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;

    /**
     * Remembers whether the compact bar was last faded in, so an animation starts only when the
     * scroll fraction crosses the threshold and not on every offset callback.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Fade length in milliseconds for the compact top bar.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed before getSupportActionBar is called, or that call returns
        // no action bar to configure.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // Hides the up arrow and the default title so the layout's own name and icon views are the
        // only header shown.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        uname = getResources().getString(R.string.app_name);
        username_top = findViewById(R.id.user_name_top);
        username_top.setText(uname);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        if (user != null) {
            collapsingToolbarLayout.setTitle(uname);
        }
        intent = getIntent();
        // The "uid" extra names the profile to show; it is compared with equals further down, so
        // callers must supply it.
        uid = intent.getStringExtra("uid");
        cat = intent.getIntExtra("cat", 1);
        sp = getSharedPreferences("newuser", MODE_PRIVATE);
        // The stored uid is only read and logged here; it is replaced just below by the Firebase
        // current user, so Firebase decides who is signed in.
        s_user_uid = sp.getString("uid", "");
        Log.e("SUid", s_user_uid);
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();
        if (user != null) {
            s_user_uid = user.getUid();
        } else {
            s_user_uid = "";
        }
        topview = findViewById(R.id.topuserview);
        // A zero-length fade to GONE applies alpha 0 at once, and fillAfter keeps it, so the
        // compact top bar starts hidden while the app bar is expanded.
        startImageAnimation(topview,0,View.GONE);
        Transition transition = new Fade();
        transition.setDuration(600L);
        transition.addTarget(R.id.topuserview);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                final int maxScroll = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed. For example, a range of 600 and an offset of -480 give 0.8, which is
                // enough to show the compact bar.
                final float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                handleToolbarTitleVisibility(percentage);
            }
        });



        userimage = findViewById(R.id.user_image);
        userimagetop = findViewById(R.id.user_image_top);
        username = findViewById(R.id.user_name);
        userstatus = findViewById(R.id.user_status);
        totalpost = findViewById(R.id.total_post);
        totallikes = findViewById(R.id.total_like);
        totalshares = findViewById(R.id.total_share);
        followers = findViewById(R.id.total_followers);
        following = findViewById(R.id.total_following);
        // Both counts open FollowActivity for the shown uid, with "what" 0 for the followers list
        // and 1 for the following list.
        followers.setOnClickListener(v -> startActivity(new Intent(this, FollowActivity.class).putExtra("uid", uid).putExtra("what", 0)));
        following.setOnClickListener(v -> startActivity(new Intent(this, FollowActivity.class).putExtra("uid", uid).putExtra("what", 1)));
        edit = findViewById(R.id.editprofile);
        shareapp = findViewById(R.id.share);
        shareapptop = findViewById(R.id.share_top);
        setting = findViewById(R.id.setting);
        settingtop = findViewById(R.id.setting_top);
        settingimage = findViewById(R.id.settingimage);
        settingtopimage = findViewById(R.id.setting_topimage);
        follow = findViewById(R.id.follow_btn);
        followtxt = findViewById(R.id.folltxt);
        followtop = findViewById(R.id.follow_btn_top);
        // The follow look is set first as the default; it is switched to the unfollow look only if
        // the local database already records this uid as followed.
        follow.setBackgroundResource(R.drawable.rounded_dialog_follow);
        followtxt.setText(getResources().getString(R.string.follow));
        followtop.setImageResource(R.drawable.ic_follow);
        dataBaseHelper = new DataBaseHelper(UserProfile.this);
        if (dataBaseHelper.following(uid)) {
            follow.setBackgroundResource(R.drawable.rounded_unfollow);
            followtxt.setText(getResources().getString(R.string.unfollow));
            followtop.setImageResource(R.drawable.ic_unfollow);
        } else {
            followtop.setImageResource(R.drawable.ic_follow);
        }

        movieService = new RetrofitManager(this).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(MovieServiceOld.class);
        Log.e("Uid", uid + "\n" + s_user_uid);
        // Own profile: name, photo and status come straight from preferences. The server call with
        // current 1 then only refreshes the title and the counts, because the branch that
        // overwrites the header runs for 0 only.
        if (uid.equals(s_user_uid)) {
            follow.setVisibility(View.GONE);
            followtop.setVisibility(View.GONE);
            s_user_name = sp.getString("name", "");
            s_user_image = sp.getString("photo", "");
            s_user_mobile = sp.getString("mobile", "");
            s_user_status = sp.getString("status", "");

            RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.placeholder);
            // Circle-cropped, falls back to the placeholder drawable on error, and is loaded at
            // high priority.
            RequestOptions myOptions = RequestOptions.circleCropTransform().error(R.drawable.placeholder).priority(Priority.HIGH);
            new GlideImageLoader(userimage).loadSimple(s_user_image, myOptions);
            new GlideImageLoader(userimagetop).loadSimple(s_user_image, myOptions);

            username.setText("" + s_user_name);
            username_top.setText("" + s_user_name);
            userstatus.setText("" + s_user_status);
            uname = s_user_name;
            collapsingToolbarLayout.setTitle(uname);
            getUserDetails(s_user_uid, 1);
        } else {
            // Another user's profile: the setting icons become report icons, editing is hidden,
            // and the call with current 0 fills name, photo and status from the server.
            settingimage.setImageResource(R.drawable.report_feed);
            settingtopimage.setImageResource(R.drawable.report_feed);
            activereport = true;
            edit.setVisibility(View.GONE);
            getUserDetails(uid, 0);

        }
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.shareApp(UserProfile.this);
            }
        });
        shareapptop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.shareApp(UserProfile.this);
            }
        });

        // The same button opens settings on one's own profile and the report dialog on someone
        // else's, chosen by activereport.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activereport) {
                    startActivity(new Intent(UserProfile.this, SettingActivity.class));
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);

                } else {
                    reportNew(uid);
                }
            }
        });
        settingtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activereport) {
                    startActivity(new Intent(UserProfile.this, SettingActivity.class));
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);

                } else {
                    reportNew(uid);
                }
            }
        });
        // Signed-in users toggle the follow state: the button look and the local database change
        // at once, then updateFollow sends 1 to unfollow or 0 to follow. A user with an empty uid
        // is sent to login() instead.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserStatus.getUid(UserProfile.this).equals("")) {
                    if (dataBaseHelper.following(uid)) {
                        follow.setBackgroundResource(R.drawable.rounded_dialog_follow);
                        followtxt.setText(getResources().getString(R.string.follow));
                        followtop.setImageResource(R.drawable.ic_follow);
                        dataBaseHelper.unfollow(uid);
                        updateFollow(uid, UserStatus.getUid(UserProfile.this), 1);
                    } else {
                        follow.setBackgroundResource(R.drawable.rounded_unfollow);
                        followtxt.setText(getResources().getString(R.string.unfollow));
                        followtop.setImageResource(R.drawable.ic_unfollow);
                        dataBaseHelper.follow(uid);
                        updateFollow(uid, UserStatus.getUid(UserProfile.this), 0);
                    }
                } else {
                    login();
                }

            }
        });
        // Same toggle as the main follow button; both update all three follow views, so the two
        // buttons always show the same state.
        followtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserStatus.getUid(UserProfile.this).equals("")) {
                    if (dataBaseHelper.following(uid)) {
                        follow.setBackgroundResource(R.drawable.rounded_dialog_follow);
                        followtxt.setText(getResources().getString(R.string.follow));
                        followtop.setImageResource(R.drawable.ic_follow);
                        dataBaseHelper.unfollow(uid);
                        updateFollow(uid, UserStatus.getUid(UserProfile.this), 1);
                    } else {
                        follow.setBackgroundResource(R.drawable.rounded_unfollow);
                        followtxt.setText(getResources().getString(R.string.unfollow));
                        followtop.setImageResource(R.drawable.ic_unfollow);
                        dataBaseHelper.follow(uid);
                        updateFollow(uid, UserStatus.getUid(UserProfile.this), 0);
                    }
                } else {
                    login();
                }

            }
        });


        // Look up the category name
        try {

            // 1111 is handled before the database lookup and uses a fixed string instead.
            if (cat == 1111) {
                catname = getResources().getString(R.string.homesecond);
            } else {
                catname = dataBaseHelper.getCatName(cat);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        contentView = findViewById(R.id.content);

        // Add the adview
        final FrameLayout adContainerView = findViewById(R.id.adView);

        // The ad view is built in code and added to the container, which is made visible only when
        // an ad has loaded.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adaptive banner size depends on the current screen width, computed in getAdSize.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        mViewPager = findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive; addTabs adds a single
        // page.
        mViewPager.setOffscreenPageLimit(3);
        addTabs(mViewPager);


        // Opens ProfileUpdate with "finish" false; this activity stays underneath it.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfile.this, ProfileUpdate.class);
                intent.putExtra("finish", false);
                startActivity(intent);
            }
        });


    }

    /**
     * Fetches the profile for uid, and does nothing while offline. current 0 copies name, photo
     * and status from the response into the header, while 1 keeps the values already read from
     * preferences. Both modes set the toolbar title and the five counts. On a failed call nothing
     * changes.
     */
    private void getUserDetails(String uid, final int current) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(UserProfile.this)) {
            userDetail(uid, current).enqueue(new Callback<UserDetail>() {
                @Override
                public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                    Log.e("Responce", response.toString());
                    UserDetail profile=response.body();
                    // An error status brings no body: as on a failure, nothing changes.
                    if (profile == null) {
                        return;
                    }
                    if (current == 0) {
                        s_user_image = profile.getImage();
                        s_user_name = profile.getName();
                        s_user_status = profile.getUstatus();
                        RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.placeholder);
                        RequestOptions myOptions = RequestOptions.circleCropTransform().error(R.drawable.placeholder).priority(Priority.HIGH);
                        new GlideImageLoader(userimage).loadSimple(s_user_image, myOptions);
                        new GlideImageLoader(userimagetop).loadSimple(s_user_image, myOptions);

                        username.setText("" + s_user_name);
                        username_top.setText("" + s_user_name);
                        userstatus.setText("" + s_user_status);
                    }
                    // For the own profile (current 1), s_user_name still holds the name read from
                    // preferences in onCreate.
                    uname = s_user_name;
                    collapsingToolbarLayout.setTitle(uname);

                    total_post = profile.getTotal_posts();
                    total_like = profile.getTotal_like();
                    total_share = profile.getTotal_share();
                    total_followers = profile.getFollowers();
                    total_following = profile.getFollowing();
                    // The counts are turned into strings before setText, because passing a bare
                    // int to setText makes Android look it up as a string resource id.
                    totalpost.setText("" + total_post);
                    totallikes.setText("" + total_like);
                    totalshares.setText("" + total_share);
                    followers.setText("" + total_followers);
                    following.setText("" + total_following);
                }

                @Override
                public void onFailure(Call<UserDetail> call, Throwable t) {

                }
            });
        }
    }

    static int fabPosition = 1;

    public static final int version = 1;


    /**
     * uid is the profile being followed or unfollowed and fuid is the signed-in user; the callers
     * pass 0 to follow and 1 to unfollow.
     */
    private Call<String> callFollow(String uid, String fuid, int value) {
        return movieService.updateFollow(uid, fuid, value);
    }


    /**
     * Sends the follow change only when a network is present; the reply or error is only logged,
     * and the local database was already updated by the caller.
     */
    private void updateFollow(String uid, String fuid, int value) {
        Log.e("Update", "Follow  Following");
        if (UserStatus.isNetworkConnected(UserProfile.this)) {
            callFollow(uid, fuid, value).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.e("Result", "Follow  Following" + response.body() + "");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    Log.e("Error", "Follow  Following" + t.getMessage() + "");
                }
            });
        }
    }

    /**
     * current is passed through to the server as the currentuser flag: 1 for one's own profile, 0
     * for another user's.
     */
    private Call<UserDetail> userDetail(String uid, int currentuser) {
        return movieService.userDetails(uid, currentuser);
    }


    /**
     * Warns that following needs a login and opens NewLogin with the bottom-up animation; this
     * profile stays in the back stack.
     */
    public void login() {

        Toasty.warning(UserProfile.this, getResources().getString(R.string.loginfollow), Toast.LENGTH_SHORT, true).show();
        startActivity(new Intent(UserProfile.this, NewLogin.class));
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }


    /**
     * Request codes 1 and 2 are handled the same way, with a toast saying whether the first
     * permission was granted, and any other code is ignored. The literal 0 duration is the short
     * length, which the lint suppression allows.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission granted", 0).show();

                } else {
                    Toast.makeText(this, "Permission denied", 0).show();
                }
                return;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission granted", 0).show();

                } else {
                    Toast.makeText(this, "Permission denied", 0).show();
                }
                return;
            }
        }
    }

    String catname;

    /**
     * Builds the pager with one page, the user's statuses fragment, given the shown uid and follow
     * set to false; uid must already be read from the intent when this runs.
     */
    private void addTabs(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        allStatus = new UserAllStatus();
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putBoolean("follow", false);
        allStatus.setArguments(b);
        adapter.addFrag(allStatus, getResources().getString(R.string.home));

        viewPager.setAdapter(adapter);


    }

    /**
     * Keeps fragments and titles in two parallel lists at the same index, so each page position
     * maps to one fragment and one tab title.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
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

        /**
         * Pages must be added before the adapter is set on the pager; nothing here tells the pager
         * that the data changed.
         */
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
     * Returns an adaptive banner size for the screen width in dp. For example, 1080 pixels at
     * density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Fades the compact top bar in at 80% collapse or more, and out below that; the visibility
     * flag stops the same fade from restarting on every scroll step.
     */
    private void handleToolbarTitleVisibility(final float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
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

    /**
     * The visibility argument only picks the direction, 0 to 1 for VISIBLE and 1 to 0 otherwise.
     * The view's visibility property is never changed, only its drawn alpha, which fillAfter keeps
     * at the end value.
     */
    public static void startImageAnimation(View v, long duration, int visibility) {
        AlphaAnimation anim;
        if (visibility == View.VISIBLE) {
            anim = new AlphaAnimation(0f, 1f);
        } else {
            anim = new AlphaAnimation(1f, 0f);
        }
        anim.setDuration(duration);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }


    /**
     * report_usecase is the reason code from 1 to 5, and comment is the free text from the dialog.
     */
    private Call<ResponseBody> callUpdateReport(String uid, int report_usecase, String comment) {
        return movieService.reportUser(uid, report_usecase, comment);
    }

    /**
     * Sends a report when a network is present. The body is read as a string, and a missing body
     * or a read error both become "error" before it is logged.
     */
    private void updateCountReport(String uid, int type, String comment) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(UserProfile.this)) {
            callUpdateReport(uid, type, comment).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responsedata = null;
                    try {
                        // Reading the body can throw IOException; the catch below turns that into
                        // "error" as well.
                        responsedata = response.body() != null ? response.body().string() : "error";
                    } catch (IOException e) {
                        e.printStackTrace();
                        responsedata = "error";
                    }
                    Log.e("MaiData", responsedata);
                    if (responsedata.equals("error")) {

                    } else {

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * post is the uid of the profile being reported, despite its name. The dialog collects a
     * reason and free text, and Send passes both to updateCountReport.
     */
    private void reportNew(String post) {
        final Dialog dialog = new Dialog(UserProfile.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Fills the whole window, sits at the bottom, has a transparent background, and the dim
        // flag is cleared so the screen behind is not darkened.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // The last cancelable setting wins, so touching outside does not close the dialog; only
        // Cancel, Send and the back key do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report);
        Button sendbutton = (Button) dialog.findViewById(R.id.buttun_send_report);
        Button cancelbutton = (Button) dialog.findViewById(R.id.button_cancel);
        final RadioGroup report_group = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        // Reset to 1 on every open so a reason left from an earlier report does not carry over
        // when no radio button is changed.
        report_type = 1;
        report_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Check which radio button has been checked
                switch (report_group.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        report_type = 1;
                        break;
                    case R.id.rb2:
                        report_type = 2;
                        break;
                    case R.id.rb3:
                        report_type = 3;
                        break;
                    case R.id.rb4:
                        report_type = 4;
                        break;
                    case R.id.rb5:
                        report_type = 5;
                        break;
                }
            }

        });
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final EditText edit_text_feed_back = (EditText) dialog.findViewById(R.id.edit_text_feed_back);
        sendbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is enqueued, then the dialog closes and the success toast shows at
                // once, without waiting for the server's reply.
                updateCountReport(post, report_type, edit_text_feed_back.getText().toString());
                dialog.dismiss();
                Toasty.success(UserProfile.this, getString(R.string.reportsuccess), Toast.LENGTH_SHORT, true).show();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // The back key closes the dialog; the listener returns true for every key, so all
                // key events stop here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });


        dialog.show();

    }

}

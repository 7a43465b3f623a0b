/*
 * Runs a media picker screen whose "title" and "mode" come from the launching intent. It checks
 * storage permission first, through TedPermission when it is not yet granted. setTabBar then
 * builds a ViewPager holding one fragment, ImagesFrag for mode 0 or VideosFrag for mode 1. A
 * CommonTabLayout is kept in step with that pager in both directions. sendResult returns a chosen
 * path to the caller, and addFragment and onBackPressed manage an extra detail frame,
 * fl_fragment_detail.
 */
package com.fenvetra.telugustatusdp.mediapicker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.mediapicker.adapters.VpMainAdapter;
import com.fenvetra.telugustatusdp.mediapicker.fragments.ImagesFrag;
import com.fenvetra.telugustatusdp.mediapicker.fragments.VideosFrag;
import com.fenvetra.telugustatusdp.mediapicker.models.TabItem;
import com.fenvetra.telugustatusdp.mediapicker.utils.ContractsUtil;
import com.fenvetra.telugustatusdp.utils.ConnectionDetector;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends AppCompatActivity {

    /**
     * Name of the private preferences file read for displayad and whichAdFirst.
     */
    public static final String mypreference = "myprefadmob";
    private FragmentManager fragmentManager;
    private ViewPager vpMain;
    private CommonTabLayout ctlMain;
    private ImageView ImageOverlayadview;
    private TextView tbTitle;
    /**
     * 0 selects images and 1 selects videos; any other value leaves the pager with no fragment.
     */
    private int mode;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] tabTitles;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private ArrayList<Integer> tabSelectedIcons = new ArrayList<>();

    PermissionListener permissionlistener;
    AppCompatActivity activity;

    int displayad = 0;
    int whichAdFirst = 0;

    SharedPreferences sharedpreferences;

    private LinearLayout bannerContainer;

    // admob  banner
    AdView mAdView;
    ConnectionDetector connectionDetector;
    LinearLayout adContainer;

    /**
     * Must run after setContentView, because it looks up views; the close button goes through
     * onBackPressed, so it clears the detail frame too.
     */
    private void init() {
        fragmentManager = getSupportFragmentManager();
        vpMain = (ViewPager) findViewById(R.id.vp_main);
        ctlMain = (CommonTabLayout) findViewById(R.id.ctl_main);
        tbTitle = (TextView) findViewById(R.id.tb_title);
        tbTitle.setText(getIntent().getStringExtra("title"));

        findViewById(R.id.tb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A missing extra defaults to 0, so images are shown.
        mode = getIntent().getIntExtra("mode", 0);
    }


    /**
     * executePendingTransactions flushes earlier queued transactions before the replace.
     * commitAllowingStateLoss lets this commit even after the activity state has been saved.
     * Making the frame visible is what lets onBackPressed detect it.
     */
    public void addFragment(Fragment fragment) {
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);
        transaction.replace(R.id.fl_fragment_detail, fragment);
        transaction.commitAllowingStateLoss();
        findViewById(R.id.fl_fragment_detail).setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        // When the detail frame is showing, it is hidden and its fragment removed. finish runs in
        // both cases, so back always closes the activity.
        if (findViewById(R.id.fl_fragment_detail).isShown()) {
            findViewById(R.id.fl_fragment_detail).setVisibility(View.GONE);
            if (fragmentManager.findFragmentById(R.id.fl_fragment_detail) != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragmentManager.findFragmentById(R.id.fl_fragment_detail));
                transaction.commitAllowingStateLoss();
            }
        }

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);



        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        activity = this;

        connectionDetector = new ConnectionDetector(this.getApplicationContext());

        connectionDetector.isConnectingToInternet();

        // Defaults of 3 and 2 apply when the keys have never been stored.
        displayad = sharedpreferences.getInt("displayad", 3);
        whichAdFirst = sharedpreferences.getInt("whichAdFirst", 2);


        adContainer = (LinearLayout) findViewById(R.id.adView);

        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        ImageOverlayadview = (ImageView) findViewById(R.id.Image_overlayadview);

        ImageOverlayadview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        findViewById(R.id.adLAyout).setVisibility(View.GONE);


        // init must precede setTabBar, which reads mode and ctlMain. permissionInit must precede
        // checkPermission, which passes the listener it creates.
        init();
        permissionInit();

        // With permission already granted the tabs are built at once; otherwise they are built
        // only from onPermissionGranted, and a denial leaves them unbuilt.
        if (!UserStatus.isStoragePermissionGranted(this)) {

            checkPermission();

        } else {

            setTabBar();

        }


    }

    /**
     * Requests write and read external storage; the outcome arrives through permissionlistener.
     */
    public void checkPermission()
    {
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .check();
    }


    public void permissionInit() {

        // A grant shows a toast and builds the tabs; a denial only shows a toast listing the
        // denied permission names.
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(Gallery.this, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();

                setTabBar();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(Gallery.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

            }
        };


    }


    /**
     * Hands the path back under the "filePath" extra with RESULT_OK and closes the activity.
     */
    public void sendResult(String filePath) {
        Log.e("File Path", " " + filePath);
        Intent data = new Intent();
        data.putExtra("filePath", filePath);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Rebuilds the fragment, icon, title and tab lists from scratch on each call.
     */
    public void setTabBar() {
        mFragments = new ArrayList<>();

        if (mode == 0) {
            mFragments.add(ImagesFrag.getInstance());
        } else if (mode == 1) {
            mFragments.add(VideosFrag.getInstance());
        }

        tabSelectedIcons = new ArrayList<>();
        // Icon order follows the key iteration order of ContractsUtil.tabIcons. The loop below
        // indexes it by title position, so there must be at least as many keys as tab_titles
        // entries.
        tabSelectedIcons.addAll(ContractsUtil.tabIcons.keySet());

        tabTitles = new String[]{};
        tabTitles = getResources().getStringArray(R.array.tab_titles);

        tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Each tab gets its title, the key icon, and the icon value the map stores for that
            // key.
            tabItems.add(new TabItem(tabTitles[i], tabSelectedIcons.get(i), ContractsUtil.tabIcons.get(tabSelectedIcons.get(i))));
        }
        ctlMain.setTabData(tabItems);
        // Tab taps move the pager; the page listener below moves the tab back, keeping the two in
        // step.
        ctlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        vpMain.setAdapter(new VpMainAdapter(getSupportFragmentManager(), mFragments));

        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                ctlMain.setCurrentTab(position);
            }
        });
        vpMain.setCurrentItem(0);
        // Keeps mode + 1 pages alive offscreen: 1 for images and 2 for videos.
        vpMain.setOffscreenPageLimit(mode + 1);



    }
}

/*
 * Shows a template picker: a collapsing toolbar titled from resources, a single-page ViewPager
 * holding a TempleteFragment for category 0, and a preview of the image whose file path arrives in
 * the image extra. The path is turned into a content URI through FileProvider before the image
 * view shows it.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvetra.telugustatusdp.customimage.TempleteFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomImage extends AppCompatActivity {

    ViewPagerAdapter adapter;
    TabLayout tabs;
    private ViewPager mViewPager;
    Intent intent;
    ImageView imageView;
    String imagepath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_image);
        intent=getIntent();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(""+getResources().getString(R.string.selecttemplete));
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });
        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        TempleteFragment templates = new TempleteFragment();
        Bundle args = new Bundle();
        // The template fragment receives cat 0 in its arguments, and it is the only page the pager
        // gets.
        args.putInt("cat", 0);
        templates.setArguments(args);
        adapter.addFrag(templates, getString(R.string.selecttemplete));
        viewPager.setAdapter(adapter);
        imageView=findViewById(R.id.image);
        imagepath=intent.getStringExtra("image");
        // A null or empty extra leaves the image view as the layout defines it.
        if(imagepath!=null && !imagepath.equals("")) {
            // getUriForFile throws IllegalArgumentException when the file does not lie under a
            // path configured for this authority in the app's provider declaration.
            Uri uri = FileProvider.getUriForFile(this, "com.fenvetra.telugustatusdp", new File(imagepath));
            try {

                imageView.setImageURI(uri);

            } catch (Exception e) {
                // An exception while setting the image is reported to Crashlytics as non-fatal and
                // logged, and the screen carries on without the preview.
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("onActivityResult()", e.toString());
            }
        }

    }


    /**
     * Fragments and titles live in parallel lists in addFrag order, so entry i of each belongs
     * together. getItem returns the stored instance rather than creating a new one, and a position
     * past the end of the lists throws IndexOutOfBoundsException.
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


        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }
}

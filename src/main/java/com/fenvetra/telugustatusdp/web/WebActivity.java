/*
 * Hosts a single WebFragment that shows the URL passed in the launching intent's "link" extra. The
 * fragment gets that URL and an "activity" flag set to true, which makes it skip the tab slide
 * animations that need a DashBoard host.
 */
package com.fenvetra.telugustatusdp.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.RelateToFragment_OnBack.BaseActivity;

public class WebActivity extends BaseActivity {

    Intent intent;
    FrameLayout frameLayout;
    String url="";
    /**
     * Static, so it holds the manager of the instance created most recently; each onCreate
     * reassigns it.
     */
    public static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        frameLayout=(FrameLayout)findViewById(R.id.webfragment);
        intent=getIntent();
        url=intent.getStringExtra("link");
        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second one in the container.
        if (savedInstanceState == null) {
            // observable url
            WebFragment fragment = new WebFragment();
            Bundle args = new Bundle();
            args.putString(WebFragment.URL, url);
            args.putBoolean("activity",true);
            fragment.setArguments(args);
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(R.id.webfragment, fragment);
            tx.commit();
        }

    }


}

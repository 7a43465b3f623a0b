/*
 * Offers each back press to the attached fragments first: each RootFragment in the support
 * fragment manager may consume it by returning true, and only when none does does the default back
 * handling run.
 */
package com.fenvetra.telugustatusdp.RelateToFragment_OnBack;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        boolean b = false;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Object f : fragmentList) {
            if (f instanceof RootFragment) {
                b = ((RootFragment) f).onBackPressed();
                if (b) {
                    break;
                }
            }
        }
        if (!b) {
            super.onBackPressed();
        }
    }
}

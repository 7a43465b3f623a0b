/*
 * Base fragment whose onBackPressed returns false, leaving the press to the activity.
 */
package com.fenvetra.telugustatusdp.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

public class RootFragment extends Fragment {

    public boolean onBackPressed() {
        return false;
    }
}

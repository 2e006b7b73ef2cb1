package com.ixtefen.android.ocha.presentation.view.manager;

import androidx.fragment.app.Fragment;

/**
 * Activity that can show a fragment in its content area (the home shell puts it on the report tab).
 */
public interface FragmentHost {

    /**
     * The host decides how the fragment is placed. Callers only build it.
     */
    void showFragment(Fragment fragment);
}

/*
 * Activity base that shows BaseFragments in a container the subclass names, making it visible
 * first; a null fragment is ignored.
 */
package com.garnerix.passenger.base;

import android.view.View;

public abstract class BaseFragmentActivity extends BaseActivity {

    protected void showFragment(BaseFragment fragment) {
        if (fragment != null) {
            findViewById(getContainerId()).setVisibility(View.VISIBLE);
            // Commits even after state is saved, where a plain commit throws.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(getContainerId(), fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    protected abstract int getContainerId();
}

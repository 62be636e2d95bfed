package com.garnerix.passenger.util;

import android.app.Activity;

/**
 * Per-screen setup that BaseActivity.setupHelpers runs after the views are bound and before
 * initViews. The screens of this app need none, so both steps leave the activity as it is.
 */
public class ComponentHelper {

    private ComponentHelper() {
    }

    public static void init(Activity activity) {
    }

    public static void apply(Activity activity) {
    }
}

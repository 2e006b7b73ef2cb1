package com.dalveren.hamster.base.apm.api.info;

import android.app.Activity;

import kotlin.k;

/**
 * Describes an activity as a pair of a flag and a string.
 */
public interface ActivityInfoProvider {
    k<Boolean, String> describeActivity(Activity activity);
}

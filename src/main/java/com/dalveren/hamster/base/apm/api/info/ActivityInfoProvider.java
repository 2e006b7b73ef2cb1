/*
 * Describes an Activity as a pair of a Boolean and a String.
 */
package com.dalveren.hamster.base.apm.api.info;

import android.app.Activity;

import kotlin.Pair;

public interface ActivityInfoProvider {
    Pair<Boolean, String> describeActivity(Activity activity);
}

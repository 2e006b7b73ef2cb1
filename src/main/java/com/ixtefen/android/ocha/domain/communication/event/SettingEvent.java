/*
 * Carries SubscriptionV2Data, assigned to data directly rather than through the BaseEvent data
 * constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;

public class SettingEvent extends BaseEvent<SubscriptionV2Data> {

    public SettingEvent(SubscriptionV2Data arrayList) {
        this.data = arrayList;
    }
}

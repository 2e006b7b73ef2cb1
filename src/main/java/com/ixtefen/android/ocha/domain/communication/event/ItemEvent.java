/*
 * Wraps a ShopSettings object as event data, stored unchanged by BaseEvent.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

public class ItemEvent extends BaseEvent<ShopSettings> {
    public ItemEvent(ShopSettings data) {
        super(data);
    }
}

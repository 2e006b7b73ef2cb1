/*
 * Carries a ModifierSet together with an enabled flag; the flag is final, set once in the
 * constructor and read through isEnabled.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

public final class ModifierSetEvent extends BaseEvent<ModifierSet> {

    private final boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public ModifierSetEvent(ModifierSet modSet, boolean enabled) {
        super(modSet);
        this.enabled = enabled;
    }
}

/*
 * Carries ItemModifierSet entries; having no constructor, its data starts null and must be
 * assigned directly.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;

import java.util.List;

public final class ModifierListEvent extends BaseEvent<List<? extends ItemModifierSet>> {
}

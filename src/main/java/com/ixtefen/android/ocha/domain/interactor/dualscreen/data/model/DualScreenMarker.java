/*
 * An empty final class with no members that cannot be subclassed.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

public final class DualScreenMarker {
}

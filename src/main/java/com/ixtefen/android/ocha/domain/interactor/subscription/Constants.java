/*
 * Keeps three private int codes and exposes only NONE. The value is read through a static getter
 * and through a Kotlin-style Companion singleton that delegates to that getter.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants {
    private static final int NONE = 0;
    /**
     * Created once, with null passed for the marker.
     */
    public static final Companion Companion = new Companion(null);
    private static final int FIRST = 1;
    private static final int SECOND = 2;

    public static final int getNone() {
        return NONE;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only gives this public constructor a signature that
         * differs from the private no-arg one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getNone() {
            return Constants.getNone();
        }
    }

}

/*
 * Sets LogoutTask's package-private sessionCleaner field after construction, which works only
 * because both classes share this package.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;

public final class LogoutTaskInjector {
    public static void injectSessionCleaner(LogoutTask instance, MembershipInteractor sessionCleaner) {
        instance.sessionCleaner = sessionCleaner;
    }
}

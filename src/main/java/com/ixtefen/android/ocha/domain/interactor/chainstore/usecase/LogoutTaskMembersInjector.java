/*
 * Assigns LogoutTask2's public removePushTokenTask field from outside the constructor;
 * LogoutTaskFactory calls it right after creating each task.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;

public final class LogoutTaskMembersInjector {
    public static void injectRemovePushTokenTask(LogoutTask2 instance, MembershipInteractor removePushTokenTask) {
        instance.removePushTokenTask = removePushTokenTask;
    }
}

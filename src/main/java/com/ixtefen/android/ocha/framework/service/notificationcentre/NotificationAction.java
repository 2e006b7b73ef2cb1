/*
 * Each constant holds its full action string; the Companion object checks whether an incoming
 * string is one of them.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

/**
 * Intent actions of notification deep links: the default screen, an in-app page, or a web view.
 */
public enum NotificationAction {
    DEEPLINK_TO_DEFAULT("com.ochapos.manager.th.action.DEEPLINK_TO_DEFAULT"),
    DEEPLINK_TO_PAGE("com.ochapos.manager.th.action.DEEPLINK_TO_PAGE"),
    DEEPLINK_TO_WEBVIEW("com.ochapos.manager.th.action.DEEPLINK_TO_WEBVIEW");

    private final String action;

    NotificationAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Single static instance, so callers write NotificationAction.Companion.isValidAction(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean isValidAction(String action) {
            // Linear scan over all constants with case-sensitive equals; a null action matches
            // none and returns false.
            for (NotificationAction value : values()) {
                if (value.action.equals(action)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Gives the same result as isValidAction for every input.
         */
        public boolean isKnownAction(String action) {
            return isValidAction(action);
        }
    }
}

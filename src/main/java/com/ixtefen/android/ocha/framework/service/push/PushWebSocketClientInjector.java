/*
 * Static setters that each assign one field of a PushWebSocketClient from outside the client.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

public final class PushWebSocketClientInjector {
    /**
     * Assign the package-private fields of the push client.
     */
    public static void setCookieJar(PushWebSocketClient client, ClearableCookieJar cookieJar) {
        client.cookieJar = cookieJar;
    }

    public static void setPushHandler(PushWebSocketClient client, NowDeliveryHandler pushHandler) {
        client.pushHandler = pushHandler;
    }

    /**
     * The types cross over here: the field pushService takes a PushHandler, while pushHandler
     * takes a NowDeliveryHandler.
     */
    public static void setPushService(PushWebSocketClient client, PushHandler pushService) {
        client.pushService = pushService;
    }
}

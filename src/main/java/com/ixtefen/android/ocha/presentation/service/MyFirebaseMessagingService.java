/*
 * Turns each incoming push message into a system notification whose tap opens the splash activity
 * with the message details as extras. onMessageReceived first drops log-request pushes, then
 * injects the settings use case when the app's view injector exists. It then reads title and body,
 * preferring the notification payload over the data map, and builds the splash intent. It saves
 * the message through saveNotification and posts the notification on the "OchaManager" channel.
 * When an image path is present, the post waits until Glide has loaded the image or failed to, so
 * the large icon can be attached.
 */
package com.ixtefen.android.ocha.presentation.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtefen.android.ocha.domain.interactor.enumdata.NotificationMessagePurpose;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.interactor.setting.sync.SettingSyncUseCase;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ochapos.manager.th.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Stays null until injectFirebaseMessagingService has run; while it is null, saveNotification
     * stores nothing but the notification is still shown.
     */
    SettingSyncUseCase notificationInteractor;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);


        // A non-numeric push_type makes Integer.valueOf throw NumberFormatException out of this
        // method, so no notification is shown or saved.
        final String push_type = remoteMessage.getData().get("push_type");

        if (!StringUtils.isEmpty(push_type)) {
            // Pushes of the log-request purpose end here, before injection, saving or any
            // notification.
            if (Integer.valueOf(push_type).intValue() == NotificationMessagePurpose.NOTIFICATION_MESSAGE_PURPOSE_GET_LOG.id) {
                return;
            }
        }

        // Injection is skipped when the app has no view injector, for example before one has been
        // set up; notificationInteractor then keeps its earlier value.
        if (((OchaManagerApp) getApplication()).getAppViewInjector() != null) {
            ((OchaManagerApp) getApplication()).getAppViewInjector().injectFirebaseMessagingService(this);
        }

        new Intent(getBaseContext(), SplashActivity_.class);
        final String notification_link = remoteMessage.getData().get("link");
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context; CLEAR_TOP
        // brings an existing splash to the front instead of stacking another.
        Intent splashIntent = SplashActivity_.intentBuilder(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).get();
        splashIntent.setAction(NotificationAction.DEEPLINK_TO_DEFAULT.getAction());

        String title = null;
        String body = null;

        // Each field falls back to the data map on its own. A notification payload with a title
        // but no body gives that title plus the data map's "body".
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }

        if (title == null)
            title = remoteMessage.getData().get("title");

        if (body == null)
            body = remoteMessage.getData().get("body");

        String time = remoteMessage.getData().get("time");
        final String image_path = remoteMessage.getData().get("image_path");
        final String server_id = remoteMessage.getData().get("server_id");

        // The extras get the body as received; the <a> tag stripping further down only changes the
        // text shown in the notification.
        splashIntent.putExtra("NOTIFICATION_SERVER_ID", server_id);

        splashIntent.putExtra("NOTIFICATION_TITLE", title);
        splashIntent.putExtra("NOTIFICATION_BODY", body);
        splashIntent.putExtra("PUSH_DATE", time);
        splashIntent.putExtra("NOTIFICATION_LINK", notification_link);
        splashIntent.putExtra("NOTIFICATION_IMAGE_PATH", image_path);

        saveNotification(server_id, title, body, time, notification_link, image_path);

        // The millisecond clock is cut to its low 32 bits, so the value can be negative. It is
        // also the PendingIntent request code, which keeps a later message's FLAG_UPDATE_CURRENT
        // from overwriting an earlier notification's extras.
        final int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, notificationId, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, notificationId, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (!StringUtils.isEmpty(body)) {
            // Removes literal <a> and </a> tags, for example "Tap <a>here</a> " becomes "Tap
            // here"; neither pattern holds a regex metacharacter.
            body = body.replaceAll("<a>", "").replaceAll("</a>", "").trim();
        }

        // The channel id passed here must match the channel created below, or Android 8+ will not
        // show the notification.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "OchaManager")
                        .setStyle(new NotificationCompat.BigTextStyle()).setSmallIcon(R.drawable.ic_push_noti)
                        .setContentTitle((CharSequence) title)
                        .setContentText(body)
                        .setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; calling createNotificationChannel again with the
        // same id does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "OchaManager", "OchaManager", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            manager.createNotificationChannel(mChannel);
        }

        if (!StringUtils.isEmpty(image_path)) {
            // Glide's into must be called on the main thread, and onMessageReceived runs off it,
            // so the load is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getApplicationContext())
                            .load(image_path)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(120, 120) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    builder.setLargeIcon(resource);
                                    // The same builder and notificationId are used whether the
                                    // image loaded or not, so a failed load still posts the
                                    // text-only notification.
                                    manager.notify(notificationId, builder.build());
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    manager.notify(notificationId, builder.build());
                                }
                            });
                }
            });
        } else {
            // With no image path the notification is posted at once.
            manager.notify(notificationId, builder.build());
        }
    }

    /**
     * Saves only when a server id is present and the use case has been injected. serverId and
     * deliveryTime must be decimal longs or Long.valueOf throws; an empty deliveryTime leaves the
     * cursor's default. setSetting must come before start, which runs the sync with that cursor.
     */
    private void saveNotification(String serverId, String title, String body, String deliveryTime, String link, String image) {
        if (StringUtils.isEmpty(serverId)) {
            return;
        }

        if (notificationInteractor == null) {
            return;
        }

        NotificationCursor setting = new NotificationCursor();
        if (!StringUtils.isEmpty(serverId)) {
            setting.serverId = Long.valueOf(serverId);
        }
        setting.title = title;
        setting.body = body;
        if (!StringUtils.isEmpty(deliveryTime)) {
            setting.deliveryTime = Long.valueOf(deliveryTime);
        }
        setting.link = link;
        setting.image = image;
        notificationInteractor.setSetting(setting);
        notificationInteractor.start();
    }
}

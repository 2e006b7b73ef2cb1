/*
 * Android Service that runs the LAN host. On a start_foreground intent it creates a HostTcpServer
 * on port 9000 and a KitchenPrintWorker on its own thread, injects both from a HostComponent, then
 * moves itself to the foreground with an ongoing notification. Every command arrives through
 * onStartCommand as an intent action. The notification's Stop button sends stop_foreground back to
 * that same method, which shuts both servers down and stops the service. The static factories,
 * mode and print flag are read only when a new KitchenPrintWorker is built, so they apply from the
 * next start.
 */
package com.ixtefen.android.ocha.framework.service.host;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.R;
import com.ixtefen.android.ocha.framework.service.host.di.HostComponent;
import com.ixtefen.android.ocha.framework.service.host.di.HostComponentBuilder;
import com.ixtefen.android.ocha.framework.service.host.di.HostModule;
import com.ixtefen.android.ocha.framework.service.host.helper.HostBroadcaster;
import com.ixtefen.android.ocha.framework.service.host.kitchenprint.KitchenPrintWorker;
import com.ixtefen.android.ocha.framework.service.host.kitchenprint.KitchenTicketStandIn;
import com.ixtefen.android.ocha.framework.service.host.session.HostTcpServer;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import rx.functions.Func2;

public class HostService extends Service {


    /**
     * Static stream factories handed to each new KitchenPrintWorker; they must be set before the
     * server starts to take effect. The kitchen ticket comes from the renderer's stand-in.
     */
    private static Func2<PrintJob, Printer, InputStream> receiptStreamFunc = new KitchenTicketStandIn();
    /**
     * Never assigned in this class, so null is passed to each new KitchenPrintWorker, as is the
     * label factory below.
     */
    private static Func2<PrintJob, Printer, List<InputStream>> receiptStreamsFunc;
    private static Func2<PrintJob, Printer, List<InputStream>> labelStreamsFunc;


    /**
     * Set to 1 and true in the static block and passed unchanged to each KitchenPrintWorker.
     */
    private static int serverMode;
    private static boolean printEnabled;

    /**
     * Kept across commands, so a repeated start can find a running server and keep it instead of
     * rebuilding.
     */
    private HostTcpServer hostServer;
    private KitchenPrintWorker printingServer;

    static {
        serverMode = 1;
        printEnabled = true;
    }

    /**
     * Nothing starts here; the servers are built only on a start_foreground command.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * NetworkUtil, ServerConfig and HostBroadcaster are set up with this context before any server
     * is built.
     */
    private void startHostServer() {
        NetworkUtil.init(getApplicationContext());
        ServerConfig.init(this);
        HostBroadcaster.setContext(this);

        // shutdown running servers
        if (hostServer != null) {
            // Earlier instances are stopped first, so a new HostTcpServer is never created next to
            // an old one on the same port.
            hostServer.shutdownServer();
        }
        if (printingServer != null) {
            printingServer.stop();
        }

        // create servers
        hostServer = new HostTcpServer(9000, this);
        // The worker takes the current static mode, print flag and stream factories at
        // construction.
        printingServer = new KitchenPrintWorker(this, serverMode, printEnabled,
                receiptStreamFunc, receiptStreamsFunc, labelStreamsFunc);


        // inject dependencies
        HostComponent sHostComponent = HostComponentBuilder.builder().hostModule(new HostModule(this)).build();
        // Both objects are injected before startHostServer or the thread start, since each is used
        // right after.
        sHostComponent.inject(hostServer);
        sHostComponent.inject(printingServer);


        try {
            // If starting the TCP server throws, the catch also skips the printing thread, so
            // neither runs and the exception is only logged.
            hostServer.startHostServer(180000, true);

            Thread printingThread = new Thread(printingServer);
            // The thread id in the name, e.g. HostPrinting-57, tells successive printing threads
            // apart in logs.
            printingThread.setName("HostPrinting-" + printingThread.getId());
            printingThread.start();
        } catch (IOException ex) {
            Logger2.error(ex);
        }
    }

    private void stopHostServer() {
        AppLogger.logInfo("HostService: Stop TCP server");

        // Printing is stopped before the TCP server.
        if (printingServer != null) {
            printingServer.stop();
            AppLogger.logInfo("HostService: TCP server stopped Printing Thread first...");
        }


        if (hostServer != null) {
            hostServer.shutdownServer();
            // Cleared so that the next start_foreground finds no running server and rebuilds both.
            hostServer = null;

            AppLogger.logInfo("HostService: TCP server stopped");
        }

    }

    /**
     * Runs after stopSelf and also when the system destroys the service, so the servers are
     * stopped on either path.
     */
    @Override
    public void onDestroy() {
        AppLogger.logInfo("Host service on destroyed");
        super.onDestroy();

        stopHostServer();
    }


    private Notification createForegroundNotification(Context context) {
        // From Android 8.0 the channel_host channel must exist before a notification using that id
        // can be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ONE_ID = "channel_host";
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            CHANNEL_ONE_ID,
                            "Host", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
        }

        Intent mainActivityIntent = new Intent();


        int pendingIntObjectMode = 0;
        // Android 12 and later require a PendingIntent to declare mutability, hence FLAG_IMMUTABLE
        // there and 0 on older systems.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12以上系统的处理
            pendingIntObjectMode = PendingIntent.FLAG_IMMUTABLE;
        } else {
            // Android 12以下系统的处理
            pendingIntObjectMode = 0;
        }

        PendingIntent pi = PendingIntent.getActivity(context,  0 , mainActivityIntent,  pendingIntObjectMode);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_host");
        builder.setContentTitle("Host service running");
        String localIp = com.ixtefen.android.ocha.framework.utils.NetworkUtil.getLocalIpAddress();
        AppLogger.logInfo("HostService build foreground notification with local IP: " + localIp);
        builder.setContentText("host lan ip: " + localIp);

        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setFullScreenIntent(pi, true);


        // The Stop action targets this same service with the stop_foreground action, which
        // onStartCommand sends to stopForegroundService.
        Intent intent = new Intent(context, HostService.class);
        intent.setAction("com.ochapos.host.stop_foreground");


        PendingIntent pid  = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12以上系统的处理
            pid = PendingIntent.getService(context,  0 , intent,  PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Android 12以下系统的处理
            pid = PendingIntent.getService(context,  0 , intent,  0);
        }

        NotificationCompat.Action action = new NotificationCompat.Action(
                R.drawable.oc_notification_close_black,
                "Stop",
                pid);
        builder.addAction(action);

        return builder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system recreates the sticky service; in that case nothing is
        // done.
        if (intent != null) {
            String action = intent.getAction();
            // The one boolean extra is read for every action: it is the reset flag for
            // start_foreground and, inverted, the debug switch for open_debug_log_output, where
            // false turns debug output on.
            boolean resetFlag = intent.getBooleanExtra("EXTRA_BOOLEAN_NEED_RESET", false);
            if (!StringUtils.isEmpty(action)) {
                switch (action) {
                    case "com.ochapos.host.start_foreground":
                        startForegroundWithReset(resetFlag);
                        break;
                    case "com.ochapos.host.stop_foreground":
                        stopForegroundService();
                        break;
                    case "com.ochapos.host.open_debug_log_output":
                        Logger2.debugOutput = !resetFlag;
                        break;
                    case "com.ochapos.host.switch_language":
                        // A missing extra gives null, which Locale's constructor rejects with a
                        // NullPointerException.
                        String extraString = intent.getStringExtra("EXTRA_STR_LANGUAGE");
                        switchLanguage(extraString);
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the last intent.
        return START_STICKY;
    }

    /**
     * A server that is already running is kept, its sessions are reset if asked, and its running
     * state is broadcast; otherwise the servers are built and started. Either way the foreground
     * notification is posted again.
     */
    private void startForegroundWithReset(boolean resetFlagFromSetting) {
        AppLogger.logInfo("HostService: start foreground with reset flag: %s", resetFlagFromSetting);
        if (hostServer != null && hostServer.isRunning()) {
            if (resetFlagFromSetting) {
                hostServer.resetAllSessions();
            }
            HostBroadcaster.broadcastIsRunning();
        } else {
            AppLogger.logInfo("HostService: starting TCP server.....");
            startHostServer();
        }
        Notification notification = createForegroundNotification(this);
        // 这种类型的通知将不能滑动删除
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // startForeground needs a non-zero id; using 1 every time updates the same notification.
        startForeground(1, notification);
    }

    /**
     * stopSelf leads to onDestroy, which calls stopHostServer a second time; hostServer is null by
     * then.
     */
    private void stopForegroundService() {
        AppLogger.logInfo("HostService: stop foreground service...");
        // Passing true also removes the notification.
        stopForeground(true);
        stopHostServer();
        stopSelf();
    }

    /**
     * Applies the locale only to this service's Resources, through a fresh Configuration that sets
     * nothing but the locale.
     */
    private void switchLanguage(String language) {
        AppLogger.logInfo("HostService: switchLanguage...");
        getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, metrics);
    }

}

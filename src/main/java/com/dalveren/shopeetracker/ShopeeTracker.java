/*
 * A process-wide singleton appends user actions to a log file under the app's files folder. init
 * must run first: it keeps the config and picks the file, and actions sent before it are dropped.
 * Each action goes to one writer thread. That thread replaces enabled v3 events with the
 * formatter's output, then appends one line per action.
 */
package com.dalveren.shopeetracker;

import android.content.Context;

import com.dalveren.shopeetracker.eventhandler.EventUtils;
import com.dalveren.shopeetracker.eventhandler.formatter.V3Formatter;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records user actions: v3 events are enriched by V3Formatter, then every action is appended, one
 * JSON line each, to files/shopee_tracker/user_actions.log on a single background thread.
 */
public final class ShopeeTracker {
    private static final ShopeeTracker INSTANCE = new ShopeeTracker();

    /**
     * With one thread, appends never interleave and lines keep the order of the sendUserAction
     * calls.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile ShopeeTrackerConfigInterface config;
    private volatile File store;

    private ShopeeTracker() {
    }

    public static ShopeeTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces the config and the file; later actions go to the new file.
     */
    public void init(Context context, ShopeeTrackerConfigInterface config) {
        this.config = config;
        File dir = new File(context.getFilesDir(), "shopee_tracker");
        dir.mkdirs();
        this.store = new File(dir, "user_actions.log");
    }

    public ShopeeTrackerConfigInterface getConfigInstance() {
        return config;
    }

    public void sendUserAction(final UserAction action) {
        // The file is read once into a local, so the queued task writes to the file chosen at call
        // time even if init runs again.
        final File file = store;
        if (file == null) {
            Logger.debug("ShopeeTracker", "not initialised, action dropped");
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // An action is reformatted only when it is both a v3 event and enabled for v3; any
                // other action is written unchanged.
                UserAction out = EventUtils.INSTANCE.isV3Event(action) && EventUtils.INSTANCE.isEnableV3Event(action)
                        ? V3Formatter.INSTANCE.handle(action) : action;
                // The action data is inserted as it is, so the line is JSON only when that data
                // is. For example, id 7 and type 2 give {"id":7,"type":2,"data":...}.
                String line = "{\"id\":" + out.getId() + ",\"type\":" + out.getType() + ",\"data\":" + out.getActionData() + "}\n";
                // The file is opened in append mode and closed after each line; a failed write is
                // logged and that action is lost.
                try (FileOutputStream os = new FileOutputStream(file, true)) {
                    os.write(line.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    Logger.debug("ShopeeTracker", "write failed: " + e);
                }
            }
        });
    }
}

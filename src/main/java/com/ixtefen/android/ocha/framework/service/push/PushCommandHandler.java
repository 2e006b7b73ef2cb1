/*
 * Decodes a push command from JSON and carries out its action: uploading log files, switching file
 * logging on or off, or toggling debug output. The command is parsed with Gson, and its action
 * field is itself JSON text that is parsed a second time into PushAction. Each path emits one
 * short status string; missing or unknown input gives a status string, while malformed JSON makes
 * Gson throw.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.push.PushCommandUseCase;
import com.ixtefen.android.ocha.domain.interactor.push.model.PushAction;
import com.ixtefen.android.ocha.domain.interactor.push.model.PushCommand;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.service.host.helper.HostBroadcaster;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rx.Observable;
import rx.functions.Func1;

public final class PushCommandHandler implements PushCommandUseCase {
    private final Gson gson;

    public PushCommandHandler(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Observable<String> execute(final String s) {
        // Wrapping the input in just(...).concatMap defers handling until subscription and turns
        // an exception thrown while parsing into an onError signal instead of a throw from
        // execute.
        Observable<String> jobJustSuccess = Observable.just(s).concatMap((Func1<String, Observable<String>>) s1 -> handleCommand(this, s1));

        return jobJustSuccess;
    }

    private static final Observable handleCommand(PushCommandHandler commandHandler, String s) {
        if (s == null) {
            return Observable.just("invalid push command");
        }
        // A null string is caught above; an empty string makes Gson return null, which gives the
        // "null" status.
        PushCommand command = commandHandler.gson.fromJson(s, PushCommand.class);
        if (command == null) {
            return Observable.just("null");
        }
        Logger2.log("=====Receive Push command for upload log file " + command + " ==== ");
        String actionJson = command.action;
        // command.action holds JSON text; when it is null Gson returns null and the result is "no
        // action".
        PushAction action = commandHandler.gson.fromJson(actionJson, PushAction.class);
        if (action == null) {
            return Observable.just("no action");
        }
        if (Intrinsics.areEqual((Object) action.type, (Object) "UPLOAD")) {
            String dbNames = action.value;
            ArrayList<String> dbList = null;
            if (dbNames != null) {
                // Splits on a literal comma with no limit, so "a,b" becomes [a, b] and an empty
                // value gives one empty name; when value is null, dbList stays null and is passed
                // to uploadLog as null.
                List<String> parts = StringsKt.split(dbNames, new String[]{","}, false, 0);
                if (parts != null) {
                    dbList = new ArrayList<>();
                    dbList.addAll(parts);
                }
            }
            FileLogger.Companion companion = FileLogger.Companion;
            long time = action.time;
            String token = command.token;
            companion.uploadLog(time, false, token, command.target, command.extra, dbList);
            Logger2.log("=====Begin Execute Push command for upload log file time: " + action.time + " db: " + dbList + " ==== ");
            return Observable.just("Upload");
        } else if (Intrinsics.areEqual((Object) action.type, (Object) "SWITCH")) {
            String switchValue = action.value;
            // Only the exact value "off" disables file logging; null or any other value enables
            // it. This branch reports "Upload", like the upload branch.
            boolean isOff = switchValue == null ? false : Intrinsics.areEqual((Object) switchValue, (Object) "off");
            FileLogger.Companion.setLogEnabled(!isOff);
            Logger2.log("=====Begin Execute Switch command for upload log file time: " + action.time + " isOff: " + isOff + " ==== ");
            return Observable.just("Upload");
        } else if (Intrinsics.areEqual((Object) action.type, (Object) "DEBUG")) {
            String debugValue = action.value;
            // Only the exact value "debug" counts as on; anything else, including null, sets
            // isDebug to false and makes Logger2 quiet.
            boolean isDebug = debugValue == null ? false : Intrinsics.areEqual((Object) debugValue, (Object) "debug");
            Logger2.quiet = !isDebug;
            AppLogger2.INSTANCE.setDebugMode(!isDebug);
            HostBroadcaster.openDebugLogOutput(isDebug);
            Logger2.log("=====End Execute Start DEBUG MODE command for all==== ");
            return Observable.just("Debug");
        } else {
            return Observable.just("Unknown");
        }
    }
}

package com.ixtefen.android.ocha.framework.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.SharedBackend;

import com.dalveren.hamster.base.path.HamsterPaths;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * APM: OchaManagerApp.onCreate starts Hamster through HamsterHolder; its modules record
 * their data as JSON lines under files/hamster/data, among them renbelia's network recorder and
 * start-up job, which records the pages resumed until the first one is left.
 */
@RunWith(RobolectricTestRunner.class)
public class HamsterHolderTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    /**
     * Waits until the data folder holds at least one file with the suffix, then returns those
     * files.
     */
    private static File[] records(String suffix) {
        // A one-element array lets the lambda hand back the listing it took, since a plain local
        // cannot be assigned inside it.
        File[][] found = {null};
        Screens.settleUntil(() -> (found[0] = new File(HamsterPaths.INSTANCE.dataDir())
                .listFiles((dir, name) -> name.endsWith(suffix) && new File(dir, name).length() > 0)) != null && found[0].length > 0);
        // This is null or empty if the wait ran out, and the callers assert on that.
        return found[0];
    }

    @Test
    public void theAppsStartRunsModulesThatRecordToTheirDataFiles() throws Exception {
        Screens.prepare(true);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // The next screen after the splash is the landing page; its intent is kept to start that
        // page below.
        Intent landing = Screens.nextScreen();

        // Any module's files will do here; the first line of the first file is checked against its
        // file name.
        File[] records = records(".log");
        assertNotNull("no files/hamster/data folder", records);
        assertTrue("no module recorded to files/hamster/data", records.length > 0);
        JsonObject record = JsonParser.parseString(
                Files.readAllLines(records[0].toPath(), StandardCharsets.UTF_8).get(0)).getAsJsonObject();
        // A data file's name ends in "_" plus the type its records carry, e.g. "_NetInfo.log" for
        // type NetInfo.
        assertTrue(records[0].getName().endsWith("_" + record.get("type").getAsString() + ".log"));
        assertTrue(record.has("data"));
        // no Hamster settings from the server: this device is not sampled
        assertEquals(false, record.get("sampled").getAsBoolean());

        // the app's requests pass the network recorder (renbelia's interceptor): the version check
        File[] calls = records("_NetInfo.log");
        // Exactly one network file is expected, because every recorded request goes into the same
        // file.
        assertTrue("no request recorded", calls != null && calls.length == 1);
        String net = new String(Files.readAllBytes(calls[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(net, net.contains("/api/client/version/check/"));

        // the user leaves the landing page: the start-up job records the pages of the start
        Robolectric.buildActivity(MainLoginActivity_.class, landing).setup().pause();
        // The start-up record is written only once the pause above leaves the landing page, so
        // this wait must come after it.
        File[] startup = records("_StartupInfo.log");
        assertTrue("no start-up record", startup != null && startup.length == 1);
        List<String> lines = Files.readAllLines(startup[0].toPath(), StandardCharsets.UTF_8);
        String pages = JsonParser.parseString(lines.get(0)).getAsJsonObject()
                .getAsJsonObject("data").get("pages").toString();
        // Pages are recorded by full class name, the generated MainLoginActivity_ included.
        assertTrue(pages, pages.contains(MainLoginActivity_.class.getName()));
    }
}

package com.ixtefen.android.ocha.framework.hamster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveren.hamster.base.path.HamsterPaths;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * APM (issue 18): HamsterHolder.start, as the app's start calls it, starts Hamster, and its
 * modules record their data as JSON lines under files/hamster/data.
 * Application.class stands in for OchaManagerApp, whose start is not what is tested here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HamsterHolderTest {

    @Test
    public void startRunsModulesThatRecordToTheirDataFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HamsterHolder.INSTANCE.start(app, false);
        // files/hamster/data of the app Hamster was started with (the first start counts)
        File dataDir = new File(HamsterPaths.INSTANCE.dataDir());

        File[] records = null;
        for (int i = 0; i < 200 && (records == null || records.length == 0); i++) {
            Thread.sleep(50);
            records = dataDir.listFiles((dir, name) -> name.endsWith(".log") && new File(dir, name).length() > 0);
        }
        assertNotNull("no files/hamster/data folder", records);
        assertTrue("no module recorded to files/hamster/data", records.length > 0);
        String line = Files.readAllLines(records[0].toPath(), StandardCharsets.UTF_8).get(0);
        JsonObject record = JsonParser.parseString(line).getAsJsonObject();
        assertTrue(records[0].getName().endsWith("_" + record.get("type").getAsString() + ".log"));
        assertTrue(record.has("data"));
        // start(app, false) with no Hamster settings from the server: this device is not sampled
        assertEquals(false, record.get("sampled").getAsBoolean());
    }
}

package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity of the manifest, opened after a login with a bare intent, finds its layouts,
 * resources and views of the types its code casts them to. Screens that need their caller's
 * extras may stop on those; only resource and view-type failures count here.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenResourcesTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenInflatesItsLayouts() throws Exception {
        Screens.prepare(true);
        // The login comes first, so screens that need a session get past it and reach their
        // layouts.
        ManagerSession.login();
        List<String> broken = new ArrayList<>();
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Manifest activities are Activity subclasses, so this unchecked cast holds.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
            try {
                Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
                Screens.settle();
            } catch (Throwable e) {
                // Setup can wrap an inflate or cast error in other exceptions, so the whole cause
                // chain is walked. Other failures, such as a missing extra, are not recorded.
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    if (cause instanceof InflateException || cause instanceof Resources.NotFoundException
                            || cause instanceof ClassCastException) {
                        broken.add(info.name + ": " + cause);
                        break;
                    }
                }
            }
        }
        // The result is compared with an empty list, so a failure prints every broken screen
        // together with its cause.
        assertEquals(new ArrayList<String>(), broken);
    }
}

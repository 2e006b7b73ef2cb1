/*
 * Checks that ZipUtil.zipPaths answers false, rather than throwing, when the archive's parent
 * folder does not exist. The source log is real and non-empty, so only the target can make the
 * call fail.
 */
package com.dalveren.hamster.base.zip;

import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Hamster's zip helper: an archive that cannot be written gives false, as its callers expect. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void anOutputInAMissingFolderGivesFalse() throws Exception {
        File log = dir.newFile("today.log");
        Files.write(log.toPath(), "a line".getBytes());
        // The TemporaryFolder root is new for each run, so this subfolder is never present.
        String out = new File(dir.getRoot(), "no-such-folder/out.zip").getPath();
        assertFalse(ZipUtil.INSTANCE.zipPaths(Collections.singletonList(log.getPath()), out, false));
    }
}

/*
 * Checks that FileUtil's crash, log, image and cache folders each exist inside the default folder.
 * It writes a UTF-8 file into each through writeFile2SDCard and reads one back. It also checks
 * that deleteFile reports whether anything was deleted, and that cleanCache then empties all four
 * folders.
 */
package com.telsaro.baselib.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Test
    public void foldersFilesAndCacheCleaning() throws Exception {
        String[] dirs = {FileUtil.getCrashDir(), FileUtil.getLogDir(), FileUtil.getImageDir(),
                FileUtil.getCache().getPath() + File.separator};
        for (String dir : dirs) {
            assertTrue(dir, dir.startsWith(FileUtil.getDefaultDir()) && new File(dir).isDirectory());
            FileUtil.writeFile2SDCard(dir, "f.txt", "内容");
        }
        assertTrue(FileUtil.getDefaultDir().endsWith("/sls/"));
        File log = new File(FileUtil.getLogDir(), "f.txt");
        assertEquals("内容", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        // The first delete returns true and the second false, since the file is already gone.
        assertTrue(FileUtil.deleteFile(log.getPath()));
        assertFalse(FileUtil.deleteFile(log.getPath()));

        // cleanCache must empty all four folders, not only the cache.
        FileUtil.cleanCache();
        for (String dir : dirs) {
            assertEquals(dir, 0, new File(dir).list().length);
        }
    }
}

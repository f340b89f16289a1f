/*
 * Checks com.bravara.utils.FileUtil on mounted external storage. It makes a folder, writes a
 * stream and a string to files, including a nested path whose folders do not exist yet, tests that
 * files exist, and copies an asset byte for byte into the ydhq folder.
 */
package com.bravara.utils;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Test
    public void folderFileAndAssetCopy() throws Exception {
        // The storage state is set to mounted first, because the helpers work under external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil files = new FileUtil();
        assertTrue(files.createSDDir("ydhq").isDirectory());
        File in = files.write2SDFromInput("ydhq/", "in.txt", new ByteArrayInputStream("abc".getBytes()));
        assertEquals("abc", new String(Files.readAllBytes(in.toPath())));
        assertTrue(files.isFileExist("ydhq/in.txt"));
        // Folders a and b do not exist before this call, so the write has to create them.
        FileUtil.writeFile2SDCard(files.getSDPATH() + "ydhq/a/b/", "w.txt", "hi");
        assertTrue(files.isFileExist("ydhq/a/b/w.txt"));

        FileUtil.copyAssets(RuntimeEnvironment.getApplication(), "logo_haiyang.png", "ydhq");
        InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("logo_haiyang.png");
        byte[] expected = new byte[asset.available()];
        asset.read(expected);
        // The copy must equal the asset as read directly from the app's assets.
        assertArrayEquals(expected, Files.readAllBytes(new File(files.getSDPATH() + "ydhq/logo_haiyang.png").toPath()));
    }
}

/*
 * Builds and manages an app folder tree on external storage: a root folder named sls under the
 * storage directory, with image, crash, log and cache subfolders. Each getter builds its path from
 * getDefaultDir and passes it to checkFolder, which creates missing folders, so asking for a path
 * also creates it. writeFile2SDCard writes a string into such a folder and cleanCache empties the
 * subfolders. Paths are joined as plain strings, which is why every folder string ends with a
 * separator.
 */
package com.bravara.venue.util;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * SD卡全路径
     */
    private static String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 这是文件操作类，在设备的SD卡空间新建指定的几个文件夹
     */

    /**
     * 自身的文件夹，比如来自XXX公司旗下的软件。
     */
    private static String ownDir = File.separator + "sls" + File.separator;

    /**
     * 保存图片缓存的路径
     */
    private static String imageCache = "image" + File.separator;

    /**
     * 崩溃日志路径
     */
    private static String crash = "crash" + File.separator;

    /**
     * 保存各类日志
     */
    private static String log = "log" + File.separator;

    /**
     * 缓存路径
     */
    private static String cache = "cache" + File.separator;

    /**
     * 把指定的文本保存到指定的文件; false when it could not be written
     */
    public static boolean writeFile2SDCard(String folder, String fileName, String content) {

        // folder is joined directly to fileName, so it must end with a separator: ".../sls/log"
        // plus "a.txt" gives ".../sls/loga.txt" inside sls rather than a file inside log.
        if (!FileUtil.checkFolder(folder)) {
            Log.e(TAG, "Create folder fail,folder name:" + folder);
            return false;
        }

        FileWriter fw = null;
        try {
            fw = new FileWriter(new File(folder + fileName));
            fw.write(content);
            fw.flush();
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return false;
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ex) {
                    Log.e(TAG, ex.toString());
                    // A failure on close escapes as an unchecked exception, and it replaces a
                    // false already being returned from the catch.
                    throw new RuntimeException("关闭失败！");
                }
            }
        }
        return true;
    }

    /**
     * 获得自身的文件夹，该文件夹位于设备的sdcard，若不存在则创建。
     *
     * @return 如果指向路径有该文件夹，返回该文件夹路径，否则返回空串
     */
    @Nullable
    public static String getDefaultDir() {
        String defaultFolder = sdcard + ownDir;
        return checkFolder(defaultFolder) ? defaultFolder : "";
    }

    /**
     * 获取崩溃日志文件夹，若不存在则创建。
     *
     * @return 如果指向路径有该文件夹，返回该文件夹路径，否则返回空串
     */
    @Nullable
    public static String getCrashDir() {
        // getDefaultDir runs first, so the root folder exists before the crash subfolder is
        // checked.
        String defaultFolder = getDefaultDir() + crash;
        return checkFolder(defaultFolder) ? defaultFolder : "";
    }

    /**
     * 获取日志文件夹，若不存在则创建。
     *
     * @return 如果指向路径有该文件夹，返回该文件夹路径，否则返回空串
     */
    @Nullable
    public static String getLogDir() {
        String defaultFolder = getDefaultDir() + log;
        return checkFolder(defaultFolder) ? defaultFolder : "";
    }

    /**
     * Gives the same folder as getLogDir but as a File, or null when checkFolder fails; getLogDir
     * has already made the folder, so this second check normally just finds it.
     */
    public static File getLog() {
        String defaultFolder = getLogDir();
        File log = null;
        if (checkFolder(defaultFolder)) {
            log = new File(defaultFolder);
        }
        return log;
    }

    /**
     * 获取缓存文件夹
     *
     * @return 返回路径
     */
    @Nullable
    public static File getCache() {
        String defaultFolder = getDefaultDir() + cache;
        Log.e("xx", defaultFolder);
        if (checkFolder(defaultFolder)) {
            return new File(defaultFolder);
        } else {
            return null;
        }
    }

    /**
     * 获取自身的文件夹，若不存在则创建。
     *
     * @return 如果指向路径有该文件夹，返回该文件夹路径，否则返回空串
     */
    @Nullable
    public static String getCacheDir() {
        // Despite its name, it returns the root folder, exactly as getDefaultDir does, and not the
        // cache subfolder that getCache uses.
        String defaultFolder = getDefaultDir();
        return checkFolder(defaultFolder) ? defaultFolder : "";
    }

    /**
     * 获取图片缓存文件夹，若不存在则创建。
     *
     * @return 如果指向路径有该文件夹，返回该文件夹路径，否则返回空串
     */
    @Nullable
    public static String getImageDir() {
        String defaultFolder = getDefaultDir() + imageCache;
        return checkFolder(defaultFolder) ? defaultFolder : "";
    }

    public static File getImage() {
        String defaultFolder = getDefaultDir() + imageCache;
        return checkFolder(defaultFolder) ? new File(defaultFolder) : null;
    }

    /**
     * 通过路径，判断文件夹是否存在，如果不存在，则创建文件夹。
     *
     * @param folderPath 文件夹路径
     * @return 操作结果，true:建立文件夹成功或该路径已存在
     * false:该路径不存在且建立文件夹失败
     */
    public static boolean checkFolder(String folderPath) {
        // Any existing path counts as success, even a regular file; otherwise mkdirs also creates
        // missing parents and reports whether it succeeded.
        File mfile = new File(folderPath);
        boolean result;
        if (!mfile.exists()) {
            result = mfile.mkdirs();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 根据路径删除文件
     */
    public static boolean deleteFile(String filePanth) {
        File mfile = new File(filePanth);

        // Returns false both when nothing exists at the path and when the delete fails; a
        // non-empty directory cannot be removed this way.
        if (mfile.exists()) {
            return mfile.delete();
        } else {
            return false;
        }
    }

    /**
     * 清除缓存目录
     */
    public static void cleanCache() {
        File cache = getCache();
        File img = getImage();
        File log = getLog();
        File crash = new File(getCrashDir());
        if (cache != null && cache.listFiles() != null) {
            File[] caches = cache.listFiles();
            // Only direct children are deleted, and File.delete fails on a non-empty subfolder, so
            // nested content survives; the results of delete are ignored.
            for (File cach : caches) {
                cach.delete();
            }
        }
        if (img != null && img.listFiles() != null) {
            File[] imgs = img.listFiles();
            for (File img_file : imgs) {
                img_file.delete();
            }
        }
        if (log != null && log.listFiles() != null) {
            File[] logs = log.listFiles();
            for (File log_file : logs) {
                log_file.delete();
            }
        }
        if (crash.exists() && crash.listFiles() != null) {
            File[] crashs = crash.listFiles();
            for (File crash_file : crashs) {
                crash_file.delete();
            }
        }
    }
}

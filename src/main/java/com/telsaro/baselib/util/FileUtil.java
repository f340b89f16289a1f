/*
 * Builds and creates a directory tree under external storage and writes, lists and deletes files
 * in it. Each folder getter calls checkFolder, which creates missing directories, and answers with
 * an empty string or null when a folder cannot be made; subfolder getters append their name to
 * getDefaultDir's result. cleanCache deletes the files directly inside the cache, image, log and
 * crash folders.
 */
package com.telsaro.baselib.util;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Utils for file manager
 */
public class FileUtil {
    /**
     * Read once when the class loads; the paths below are plain string joins on it.
     */
    private static String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String TAG = "FileUtil";
    private static String ownDir = File.separator + "sls" + File.separator;
    private static String imageCache = "image" + File.separator;
    private static String crash = "crash" + File.separator;
    private static String log = "log" + File.separator;
    private static String cache = "cache" + File.separator;

    /**
     * @param path      the desc path
     * @param fileName  the desc file
     * @param data      the data will be write onto the file
     * @return false when the folder or the file could not be written
     */
    public static boolean writeFile2SDCard(String path, String fileName, String data ) {
        // path must end with a separator because the file name is appended directly, e.g. a path
        // ending in crash/ plus a.txt gives crash/a.txt.
        if (checkFolder(path)) {
            FileWriter fileWriter = null;
            try {
                File file = new File(path + fileName);
                // FileWriter replaces any existing file of that name rather than appending.
                fileWriter = new FileWriter(file);
                fileWriter.write(data);
                fileWriter.flush();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                return false;
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                        // A failed close is rethrown as RuntimeException, while failed writes are
                        // logged and answered with false.
                        throw new RuntimeException("关闭失败！");
                    }
                }
            }
        } else {
            Log.e(TAG, "Create folder fail,folder name:" + path);
            return false;
        }
        return true;
    }

    /**
     *
     * @return 默认总目录位置
     */
    @Nullable
    public static String getDefaultDir() {
        String tmp = sdcard + ownDir;
        if (!checkFolder(tmp)) {
            // An empty result lets callers test for failure; a subfolder getter joining its name
            // to it gets a relative path such as log/.
            tmp = "";
        }
        return tmp;
    }

    /**
     * 崩溃记录存放位置
     *
     * @return
     */
    @Nullable
    public static String getCrashDir() {
        String tmp = getDefaultDir() + crash;
        if (!checkFolder(tmp)) {
            tmp = "";
        }
        return tmp;
    }

    /**
     * 日志文件存放位置
     *
     * @return
     */
    @Nullable
    public static String getLogDir() {
        String tmp = getDefaultDir() + log;
        if (!checkFolder(tmp)) {
            tmp = "";
        }
        return tmp;
    }

    public static File getLog() {
        String tmp = getLogDir();
        if (!checkFolder(tmp))
            return null;
        else
            return new File(tmp);
    }

    /**
     * 缓存目录位置
     *
     * @return
     */
    @Nullable
    public static File getCache() {
        String tmp = getDefaultDir() + cache;
        Log.e("xx", tmp);

        if (!checkFolder(tmp))
            return null;
        else
            return new File(tmp);
    }

    @Nullable
    public static String getCacheDir() {
        // Returns the root folder itself, not its cache subfolder; getCache is the one that adds
        // cache/.
        String tmp = getDefaultDir();
        if (!checkFolder(tmp)) {
            tmp = "";
        }
        return tmp;
    }

    /**
     * 图片存放的位置
     *
     * @return
     */
    @Nullable
    public static String getImageDir() {
        String tmp = getDefaultDir() + imageCache;
        if (!checkFolder(tmp)) {
            tmp = "";
        }
        return tmp;
    }

    public static File getImage() {
        String tmp = getDefaultDir() + imageCache;
        if (!checkFolder(tmp)) {
            return null;
        }
        return new File(tmp);
    }


    /**
     * True when the path already exists, even as a file since only existence is checked, or when
     * mkdirs created it with all missing parents.
     */
    public static boolean checkFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }


    /**
     * @param MFileName 文件路径
     * @return true 删除成功，false 失败
     */
    public static boolean deleteFile(String MFileName) {
        File mfile = new File(MFileName);
        boolean flag = false;
        if (mfile.exists()) {
            // A missing file yields false, the same as a failed delete.
            flag = mfile.delete();
        }
        return flag;
    }

    /**
     * 删除全部缓存文件
     */
    public static void cleanCache() {
        File cache = FileUtil.getCache();
        File img = FileUtil.getImage();
        File log = FileUtil.getLog();
        // Unlike the other three this is built straight from a path string, so it is checked with
        // exists below instead of a null test.
        File crash = new File(FileUtil.getCrashDir());

        if (cache != null) {
            // Only direct entries are deleted; File.delete fails on non-empty subfolders, and each
            // result is ignored.
            for (File cach : cache.listFiles()) {
                cach.delete();
            }
        }
        if (img != null) {

            for (File img_file : img.listFiles()) {
                img_file.delete();
            }
        }

        if (log != null) {
            for (File log_file : log.listFiles()) {
                log_file.delete();
            }
        }
        if (crash.exists()) {
            for (File crash_file : crash.listFiles()) {
                crash_file.delete();
            }
        }
    }
}

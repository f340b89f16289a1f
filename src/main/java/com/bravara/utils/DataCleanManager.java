package com.bravara.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cached files.
 */
public class DataCleanManager {

    /** Deletes everything in the app's internal cache folder (/data/data/<package>/cache). */
    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteChildren(f);
            f.delete();
        }
    }
}

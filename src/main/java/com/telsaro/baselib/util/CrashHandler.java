/*
 * One shared instance becomes the default uncaught-exception handler once init runs. init keeps
 * the former handler and skips registering itself again, so a second call does not chain the
 * handler to itself. On a crash it builds a text report of time, package, device, thread and stack
 * trace and writes it to a file named by the time.
 */
package com.telsaro.baselib.util;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a report of each uncaught exception under FileUtil.getCrashDir(), then hands the
 * exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context ctx;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        // The application context is kept so the long-lived singleton holds no activity.
        this.ctx = ctx.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Milliseconds in the name keep reports from the same second in separate files.
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            String report = "time: " + time
                    + "\npackage: " + ctx.getPackageName()
                    + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + "\nthread: " + thread.getName() + "\n\n" + trace;
            FileUtil.writeFile2SDCard(FileUtil.getCrashDir(), "crash-" + time + ".log", report);
        } catch (Throwable ignored) {
            // The report is best effort; the exception still goes on below.
        }
        // With no previous handler, nothing more runs after the report is written.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

package com.ralvatix.crash.report;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records caught exceptions. Stands in for a crash-reporting service: there is none here, so a
 * report is logged and appended to files/crash.log of the app.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void report(Context context, Throwable t) {
        Log.e(TAG, "caught exception", t);
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            writer.println(new Date());
            t.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "cannot write crash.log", e);
        }
    }
}

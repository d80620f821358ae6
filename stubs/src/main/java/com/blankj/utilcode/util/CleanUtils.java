// Stand-in for Blankj AndroidUtilCode (utilcode 1.25, support-library line), written for this project.
package com.blankj.utilcode.util;

import java.io.File;

public final class CleanUtils {

    /** Deletes everything inside the directory (the directory stays); true when all is gone. */
    public static boolean cleanCustomDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        return dir.isDirectory() && deleteContents(dir);
    }

    private static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        boolean ok = files != null;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteContents(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}

package com.selviro.kenaixin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the log folder and the firmware download.
 */
public class FileUtil {

    /** Deletes everything inside a folder, keeping the folder. */
    public static void delAllFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) delAllFile(file.getPath());
            file.delete();
        }
    }

    /** Makes the folder and the file; true when the file exists afterwards. */
    public static boolean createFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) return false;
        File file = new File(dir, fileName);
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyFile(InputStream in, File dest) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }
}

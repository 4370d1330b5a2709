/*
 * File operations that accept bad input and report failure as false instead of throwing: a
 * single-file delete, a recursive delete, and a buffered copy that creates the target folder.
 */
package com.syrovan.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for saved pictures, recordings and caches.
 */
public final class FileUtils {

    /** False when there is no such file or it could not be deleted. */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // isFile is false for folders and missing paths, so a folder path returns false and
        // nothing is deleted.
        return file.isFile() && file.delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFileOrDirectory(String path) {
        // A null path gives false without touching the file system.
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; a child that cannot be deleted leaves the folder
                // non-empty, so the folder's own delete fails and the top result shows it.
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies src to dst, making dst's folder when needed; false when src cannot be read. */
    public static boolean copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(dst);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop; copying in 8192-byte
            // chunks keeps memory use flat whatever the file size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // An existing file at dst is overwritten.
            return true;
        } catch (IOException e) {
            // A missing src throws FileNotFoundException, an IOException, and ends up here.
            return false;
        } finally {
            // Closing runs after both success and failure.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}

/*
 * File helpers. An instance wraps one path for the existence check and directory creation that
 * SqlDatabase.open relies on. Static methods delete, copy, write and recreate files, and release
 * their streams through closeQuietly so that cleanup never throws.
 */
package com.fenlevex.common.utils.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {
    protected File file;

    public void setPath(String path) {
        file = new File(path);
    }

    /**
     * Returns false when setPath was never called.
     */
    public boolean exists2() {
        return file != null && file.exists();
    }

    /**
     * File.mkdirs returns false when the directory already exists, so this is meant to follow a
     * false exists2, as SqlDatabase.open does.
     */
    public boolean createDirs() {
        return file != null && file.mkdirs();
    }

    public static boolean fileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Skips null entries and swallows close errors, so one failing stream does not stop the others
     * from closing.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * An existing directory is left as it is, contents included. A regular file at the path is
     * deleted and replaced by a directory. A missing path simply has its directories created.
     */
    public static void recreateDir(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            return;
        } else {
            file.delete();
            file.mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    /**
     * Copies in chunks of 102400 bytes until read returns -1, creating or truncating dest.
     */
    public static void copyFile(String src, String dest) throws IOException {
        InputStream in = new FileInputStream(new File(src));
        OutputStream out = new FileOutputStream(new File(dest));
        try {
            byte[] bytes = new byte[1024 * 100];
            int read = 0;
            while ((read = in.read(bytes)) > 0) {
                out.write(bytes, 0, read);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }
    
    public static void writeFile(String path, String name, String content) throws IOException {
        File file = new File(path, name);
        // getBytes uses the platform default charset.
        byte[] bytes = content.getBytes();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            // sync forces the bytes to storage before returning. If a write throws, closeQuietly
            // in the finally block still closes the stream, and after the normal close its second
            // close is harmless.
            fos.getFD().sync();
            fos.close();
        } finally {
            closeQuietly(fos);
        }
    }
   
}

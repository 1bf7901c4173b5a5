/*
 * Copies an input stream into a file at the given path.
 */
package cn.fenritor.vip.common.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /** 把输入流写到 path 文件 */
    public static void copyFile(InputStream in, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        byte[] buffer = new byte[4096];
        int len;
        // Reads 4096-byte chunks until read returns −1, writing only the len bytes actually read.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // After a full copy, both streams are closed, including the input stream the caller passed
        // in.
        out.close();
        in.close();
    }
}

/*
 * Appends text to a file under the app's private files directory and deletes that file once it
 * grows past a size limit. Both methods resolve the path against getFilesDir(), one through the
 * application instance and one through the given Context.
 */
package cn.fenritor.common.utils;

import android.content.Context;

import cn.fenritor.vip.manager.CrashApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 应用私有目录中的日志文件: path 相对于应用的 files 目录, 如 "/VETRIP/FLIGHT_LOG.txt".
 */
public class SimpleFileReadAndWrite {

    /** 把 text 追加到文件末尾 (UTF-8), 目录不存在时创建 */
    public static void writeAppend(String path, String text) {
        // A leading "/" in path still resolves under the files directory, because File(parent,
        // child) joins the two.
        File file = new File(CrashApplication.getinstance().getFilesDir(), path);
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 文件超过 maxMb 兆时删除, 免得日志无限增长 */
    public static void delFile(String path, int maxMb, Context context) {
        File file = new File(context.getFilesDir(), path);
        // The 1024L promotes the product to long, so a limit such as 2048 MB (2147483648 bytes)
        // does not overflow int.
        if (file.exists() && file.length() > maxMb * 1024L * 1024L) {
            file.delete();
        }
    }
}

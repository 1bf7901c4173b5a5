package cn.fenritor.common.utils.down;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载: 构造时取得文件大小和保存文件, download 时写入并回报已下载的字节数
 */
public class FileDownloaders {

    private static final int TIMEOUT = 30 * 1000;
    private String downloadUrl;
    private int fileSize;
    private File saveFile;
    /** 下载通知的 id */
    public int notifityid;

    /**
     * @param threadNum 为调用方保留的线程数, 文件按一个连接顺序下载
     */
    public FileDownloaders(Context context, String downloadUrl, File fileSaveDir, int threadNum, int softid) throws Exception {
        this.downloadUrl = downloadUrl;
        this.notifityid = softid;
        HttpURLConnection conn = open();
        try {
            fileSize = conn.getContentLength();
            if (!fileSaveDir.exists()) {
                fileSaveDir.mkdirs();
            }
            saveFile = new File(fileSaveDir, getFileName(conn));
        } finally {
            conn.disconnect();
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    public File getSaveFile() {
        return saveFile;
    }

    /** 下载文件, 每写入一段就把已下载的总字节数交给 listener */
    public int download(DownloadProgressListener listener) throws Exception {
        HttpURLConnection conn = open();
        int downloadSize = 0;
        try {
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(saveFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloadSize += len;
                listener.onDownloadSize(downloadSize);
            }
            out.close();
            in.close();
        } finally {
            conn.disconnect();
        }
        return downloadSize;
    }

    private HttpURLConnection open() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IllegalStateException("server answered " + code + " for " + downloadUrl);
        }
        return conn;
    }

    /** 文件名取 Content-Disposition 的 filename, 否则取地址路径的最后一段 */
    private String getFileName(HttpURLConnection conn) {
        String disposition = conn.getHeaderField("Content-Disposition");
        if (disposition != null && disposition.toLowerCase().contains("filename=")) {
            String name = disposition.substring(disposition.toLowerCase().indexOf("filename=") + 9).replace("\"", "").trim();
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            if (name.length() > 0 && !name.equals(".") && !name.equals("..")) {
                return name;
            }
        }
        String path = conn.getURL().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public interface DownloadProgressListener {
        void onDownloadSize(int size);
    }
}

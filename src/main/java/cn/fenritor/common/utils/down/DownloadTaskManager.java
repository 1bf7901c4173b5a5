package cn.fenritor.common.utils.down;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 下载任务队列, 由 DownloadTaskManagerThread 依次执行
 */
public class DownloadTaskManager {

    private static DownloadTaskManager downloadTaskMananger;
    private LinkedBlockingQueue<DownloadTask> downloadTasks = new LinkedBlockingQueue<DownloadTask>();

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (downloadTaskMananger == null) {
            downloadTaskMananger = new DownloadTaskManager();
        }
        return downloadTaskMananger;
    }

    public void addDownloadTask(DownloadTask downloadTask) {
        downloadTasks.offer(downloadTask);
    }

    /** 取下一个任务, 等待 timeoutMillis 仍没有则返回 null */
    public DownloadTask getDownloadTask(long timeoutMillis) {
        try {
            return downloadTasks.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** 清掉还没执行的任务 */
    public void clean_Task() {
        downloadTasks.clear();
    }
}

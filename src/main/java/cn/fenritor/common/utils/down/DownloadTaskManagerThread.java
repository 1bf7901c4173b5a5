package cn.fenritor.common.utils.down;

/**
 * 依次执行队列中的下载任务, 队列空闲一段时间后结束
 */
public class DownloadTaskManagerThread implements Runnable {

    private static final long IDLE_TIMEOUT = 30 * 1000;
    private DownloadTaskManager downloadTaskManager;

    public DownloadTaskManagerThread(DownloadTaskManager downloadTaskManager) {
        this.downloadTaskManager = downloadTaskManager;
    }

    @Override
    public void run() {
        DownloadTask task;
        while ((task = downloadTaskManager.getDownloadTask(IDLE_TIMEOUT)) != null) {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

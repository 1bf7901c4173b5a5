/*
 * Wraps a named unit of work as a Runnable. run() hands the stored Handler to the callback's
 * execute method, then prints the name. The callback must be set, by the three-argument
 * constructor or by the setter, before run is called.
 */
package cn.fenritor.common.utils.down;

import android.os.Handler;

public class DownloadTask implements Runnable{
	
    public String name;
    private DownloadTaskCallBack downloadTaskCallBack;
    private Handler handler;
    public DownloadTask(String name,Handler handler){
        this.name=name;
        this.handler=handler;
    }
    
    public DownloadTask(String name,DownloadTaskCallBack downloadTaskCallBack,Handler handler){
        this.name=name;
        this.downloadTaskCallBack=downloadTaskCallBack;
        this.handler=handler;
    }
    
    public void setDownloadTaskCallBack(DownloadTaskCallBack downloadTaskCallBack){
    	this.downloadTaskCallBack=downloadTaskCallBack;
    }
    
    @Override
    public void run() {
        // The callback receives the handler so that work running on another thread has a way to
        // post results back.
        downloadTaskCallBack.execute(handler);
        System.out.println(name+" executed OK!");
    }

    /**
     * The task name doubles as the file identifier.
     */
    public String getFileId() {
        return name;
    }

    public interface DownloadTaskCallBack {
        void execute(Handler handler);
    }

}

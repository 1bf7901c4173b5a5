/*
 * Runs CallableTask objects on a thread pool; each request task in this package creates a new
 * instance per request.
 */
package com.lanvilio.umspay.other;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * 任务执行器
 */
public class TaskExecutor {
	
	private ThreadPoolExecutor executor;
	protected Context context;
	/**
	 * PriorityBlockingQueue is unbounded and 5 is only its initial capacity, so the pool stays at
	 * 3 threads and queued tasks must be Comparable.
	 */
	private BlockingQueue taskQueue = new PriorityBlockingQueue(5);

	
	public TaskExecutor(Context context){
		this.context=context;
		this.executor =new ThreadPoolExecutor(3, 5, 3, TimeUnit.SECONDS,  
				taskQueue,  
				new ThreadPoolExecutor.DiscardOldestPolicy());		
	}
	public void execute(CallableTask c){
		executor.execute(c);		

	}
}

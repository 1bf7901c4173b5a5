/*
 * Keeps registered activities on one lazily created stack inside a lazily created single instance,
 * so they can be finished together: addActivity pushes, and removeAllActivity finishes and removes
 * them newest first.
 */
package cn.fenritor.vip.train.ui;

import android.app.Activity;

import java.util.Stack;

public class TrainActivityManger {
	
	private static TrainActivityManger fam;
	
	private Stack<Activity> statck;
	
	public static TrainActivityManger getInstance(){
		if(fam == null){
			fam = new TrainActivityManger();
		}
		return fam;
	}
	
	public Stack<Activity> getStatck() {
		if(statck == null){
			statck = new Stack<Activity>();
		}
		return statck;
	}
	
	public void addActivity(Activity activity){
		getStatck().push(activity);
	}
	
	public void removeActivity(Activity activity){
		if(activity!=null){
			activity.finish();
			// Vector.remove drops only the first equal entry, so an activity added twice stays
			// once and is finished again later.
			getStatck().remove(activity);
		}
	}
	
	public Activity getLastActivity(){
		// Throws NoSuchElementException on an empty stack, as Vector.lastElement does;
		// removeAllActivity checks the size first.
		return getStatck().lastElement();
	}
	
	public void removeAllActivity(){
		if(statck!=null){
			while(statck.size()>0){
				Activity activity = getLastActivity();
				// Stops on a null entry, since removeActivity ignores null and the stack would
				// never shrink.
				if(activity==null)
					break;
				removeActivity(activity);
			}
		}
	}
	
}

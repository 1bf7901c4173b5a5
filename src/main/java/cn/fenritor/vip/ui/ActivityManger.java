package cn.fenritor.vip.ui;

import android.app.Activity;

import java.util.Stack;

public class ActivityManger {
	private static ActivityManger fam;
	private Stack<Activity> statck;
	public static ActivityManger getInstance(){
		  if (fam == null) {
			  fam = new ActivityManger();
		  }
		  return fam;
		}
	public Stack<Activity> getStatck(){
		if(statck == null){
			statck = new Stack<Activity>();
		}
		return statck;
	}
	public void addActivity(Activity activity) {
		getStatck().push(activity);
	}
	public void removeActivity(Activity activity){
		if (activity != null) {
			activity.finish();
			getStatck().remove(activity);
		}
	}
	public Activity getLastActivity(){
		return getStatck().lastElement();
	}
	// Finishes and removes every tracked activity, newest first.
	public void removeAllActivity() {
		if (statck!=null) {
			while (statck.size()>0) {
				Activity activity =getLastActivity();
				if (activity==null) {
					break;
				}
				removeActivity(activity);
			}
		}
	}
}

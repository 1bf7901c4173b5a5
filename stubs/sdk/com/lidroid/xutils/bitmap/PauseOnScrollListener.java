/*
 * Stand-in for xUtils 2's PauseOnScrollListener (no registry serves xUtils): a list scroll listener that pauses a
 * TaskHandler while the list scrolls or flings (as chosen) and resumes it when the list comes to rest.
 */
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.task.TaskHandler;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final TaskHandler taskHandler;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(TaskHandler taskHandler, boolean pauseOnScroll, boolean pauseOnFling) {
        this.taskHandler = taskHandler;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (taskHandler.supportResume()) {
                taskHandler.resume();
            }
        } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            if (taskHandler.supportPause()) {
                taskHandler.pause();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

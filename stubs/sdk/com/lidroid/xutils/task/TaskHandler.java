/*
 * Stand-in for xUtils 2's TaskHandler (no registry serves xUtils): something whose work can be paused, resumed and
 * cancelled, as PauseOnScrollListener drives it.
 */
package com.lidroid.xutils.task;

public interface TaskHandler {

    boolean supportPause();

    boolean supportResume();

    boolean supportCancel();

    void pause();

    void resume();

    void cancel();

    boolean isPaused();

    boolean isCancelled();
}

/*
 * Callbacks a CallableTask reports through: start, a state change with its cancel or error, and
 * success with its result.
 */
package com.lanvilio.umspay.other;

/**
 * CallableTask的回调
 */
public interface TaskContext {

    void onStart(CallableTask task);

    void onStateChanged(CallableTask task, boolean enabled, boolean cancelled, Throwable error);

    void onSuccess(CallableTask task, Object result);
}

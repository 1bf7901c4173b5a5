/*
 * Implemented by a screen so it can clear its input fields once a change succeeds.
 */
package com.lanvilio.umspay.other;

/**
 * 修改成功后的回调
 */
public interface ChangeCallback {

    void clearInputs();
}

/*
 * Stand-in for iFlytek MSC's SpeechError (speech recognition service): an error code and its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return getMessage() + "(错误码:" + errorCode + ")";
    }
}

/*
 * Stand-in for iFlytek MSC's RecognizerResult (speech recognition service): one IAT JSON result.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

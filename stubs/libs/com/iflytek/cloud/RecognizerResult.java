/* Stand-in for an outside library that no package registry serves (the iFlytek speech SDK, com.iflytek.cloud): only the members this app calls. There is no speech engine here. */
package com.iflytek.cloud;

/** One recognition result: the JSON text the engine returns. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

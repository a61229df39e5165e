/* Stand-in for an outside library that no package registry serves (the iFlytek speech SDK, com.iflytek.cloud): only the members this app calls. There is no speech engine here. */
package com.iflytek.cloud;

import android.content.Context;

/** Holds the registration parameters ("appid=..."); the recogniser and synthesiser need it first. */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParams() {
        return params;
    }
}

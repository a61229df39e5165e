/* Stand-in for an outside library that no package registry serves (the iFlytek speech SDK, com.iflytek.cloud): only the members this app calls. There is no speech engine here. */
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

/** What the recognizer and the synthesizer share: their parameters and the answer to their creation. */
abstract class SpeechSession {
    private final Map<String, String> parameters = new HashMap<>();

    static void reportInit(InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }
}

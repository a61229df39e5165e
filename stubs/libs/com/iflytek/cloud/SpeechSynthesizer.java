/* Stand-in for an outside library that no package registry serves (the iFlytek speech SDK, com.iflytek.cloud): only the members this app calls. There is no speech engine here. */
package com.iflytek.cloud;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** Text to speech. Without an engine, speaking completes at once with no sound. */
public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();
    private String lastText;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return synthesizer;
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

    public int startSpeaking(String text, SynthesizerListener synthesizerListener) {
        if (SpeechUtility.getUtility() == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        lastText = text;
        if (synthesizerListener != null) {
            synthesizerListener.onCompleted(null);
        }
        return ErrorCode.SUCCESS;
    }

    /** The text of the last startSpeaking call. */
    public String getLastText() {
        return lastText;
    }
}

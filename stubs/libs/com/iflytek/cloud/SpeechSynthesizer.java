/* Stand-in for an outside library that no package registry serves (the iFlytek speech SDK, com.iflytek.cloud): only the members this app calls. There is no speech engine here. */
package com.iflytek.cloud;

import android.content.Context;

/** Text to speech. Without an engine, speaking completes at once with no sound. */
public class SpeechSynthesizer extends SpeechSession {
    private String lastText;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        reportInit(initListener);
        return synthesizer;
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

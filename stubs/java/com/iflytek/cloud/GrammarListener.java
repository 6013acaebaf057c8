// Stand-in for the iFlytek speech SDK's GrammarListener.
package com.iflytek.cloud;

public interface GrammarListener {

    void onBuildFinish(String grammarId, SpeechError error);
}

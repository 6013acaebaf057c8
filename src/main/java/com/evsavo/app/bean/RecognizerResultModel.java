package com.evsavo.app.bean;

import java.util.List;

/**
 * One dictation result of the iFlytek recognizer (result_type json): ws holds the words, each
 * with its candidates cw; toString() gives the text, the first candidate of every word.
 */
public class RecognizerResultModel {

    private List<Word> ws;

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (ws != null) {
            for (Word word : ws) {
                if (word != null && word.cw != null && !word.cw.isEmpty() && word.cw.get(0).w != null) {
                    text.append(word.cw.get(0).w);
                }
            }
        }
        return text.toString();
    }

    static class Word {
        private List<Candidate> cw;
    }

    static class Candidate {
        private String w;
    }
}

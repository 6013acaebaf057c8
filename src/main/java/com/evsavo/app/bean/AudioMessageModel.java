package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * The audio of one IM message, carried by PlayAudioEvent: which message it belongs to, where the
 * sound is, and whether it should be playing.
 */
public class AudioMessageModel implements Serializable {

    private int messageId;
    private String audioUrl;
    private boolean playing;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

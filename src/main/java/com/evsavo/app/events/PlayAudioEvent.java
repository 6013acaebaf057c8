/*
 * Wraps one AudioMessageModel, which the constructor stores as given in a public field.
 */
package com.evsavo.app.events;

import com.evsavo.app.bean.AudioMessageModel;

public class PlayAudioEvent {


    public AudioMessageModel model;

    public PlayAudioEvent(AudioMessageModel model) {
        super();
        this.model = model;
    }
}

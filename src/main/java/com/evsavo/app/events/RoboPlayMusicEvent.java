/*
 * Carries one boolean flag, and the constructor always overwrites its false initializer.
 */
package com.evsavo.app.events;

public class RoboPlayMusicEvent {


    public boolean flag = false;

    public RoboPlayMusicEvent(boolean flag) {
        super();
        this.flag = flag;
    }
}

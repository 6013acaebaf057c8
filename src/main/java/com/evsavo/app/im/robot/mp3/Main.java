package com.evsavo.app.im.robot.mp3;

import java.io.IOException;

/**
 * WAV to MP3 for the robot's voice messages: base.wav becomes base.mp3. The encoding is handed to
 * jump3r, LAME in Java.
 */
public class Main {

    public void convertWAVToMP3(String base) throws IOException {
        new de.sciss.jump3r.Main().run(new String[]{base + ".wav", base + ".mp3"});
    }
}

package com.evsavo.app.im.uitl;

import com.evsavo.app.im.robot.CustVoiceMsg;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;

/**
 * Sends and deletes the custom voice messages (CustVoiceMsg) and names the local file each one is
 * played from.
 */
public class MessageHelper {

    private static final String VOICE_DIR = "voice";

    /**
     * Sends the clip through the kit, so the send listener sees it (and relays it to a robot).
     */
    public static void sendVoiceMessage(Conversation.ConversationType conversationType, String targetId, CustVoiceMsg msg) {
        RongIM.getInstance().sendMessage(conversationType, targetId, msg, null, null, null, null);
    }

    /**
     * The file a voice message of a conversation is decoded to for playing, e.g.
     * .../cache/voice/10000_12.mp3; the folder is created when missing.
     */
    public static String getVoicePath(String targetId, int messageId) {
        File dir = new File(RongContext.getInstance().getCacheDir(), VOICE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, targetId + "_" + messageId + ".mp3").getAbsolutePath();
    }

    /**
     * Deletes the messages from the conversation and their decoded files.
     */
    public static void deleteVoiceMessage(String targetId, int[] messageIds) {
        RongIM.getInstance().getRongIMClient().deleteMessages(messageIds);
        for (int messageId : messageIds) {
            File file = new File(getVoicePath(targetId, messageId));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}

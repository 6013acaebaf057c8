/*
 * Holds one mentioned user as a uid and nickname string pair, both null until set; it implements
 * Serializable, so instances can pass through Java object serialization.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

public class NewCommentMentionModel implements Serializable{

    /**
     * 被提及的用户UID
     */
    private String mentionuid;
    /**
     * 被提及的用昵称
     */
    private String mentionnickname;
	public String getMentionnickname() {
		return mentionnickname;
	}
	public void setMentionnickname(String mentionnickname) {
		this.mentionnickname = mentionnickname;
	}
	public String getMentionuid() {
		return mentionuid;
	}
	public void setMentionuid(String mentionuid) {
		this.mentionuid = mentionuid;
	}
    
    
}

package com.evsavo.app.ext.event;

/**
 * 红包消息处理的时候，待打开数量,以及提示小点的更新
 */
public class MailboxRedSunEvent {
}

package com.evsavo.app.ext.event;

/**
 * 红包被打开
 */
public class MailboxRedOpenEvent {
}

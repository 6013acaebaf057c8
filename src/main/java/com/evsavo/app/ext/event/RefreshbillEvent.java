package com.evsavo.app.ext.event;

/**
 * 刷新我的钱包账单
 */
public class RefreshbillEvent {
}

package com.evsavo.app.ext.event;

/**
 * 账户金额发生变化，同步
 */
public class WalletChangeEvent {
}

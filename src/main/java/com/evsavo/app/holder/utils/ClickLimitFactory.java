/*
 * Hands out independent click limiters. Each limiter accepts one click, then rejects further
 * clicks until a background thread started by that click reopens it after 1000 ms.
 */
package com.evsavo.app.holder.utils;

/**
 * 点击事件防重
 * 
 * 
 */
public class ClickLimitFactory {
	public static ClickLimiter createClickLimiter() {
		return new ClickLimiter();
	}

	/**
	 * 点击间隔限制类
	 * 
	 */
	public static class ClickLimiter {
		/**
		 * Volatile so the timer thread's reset is visible to callers on other threads.
		 */
		private volatile boolean itemFlag = true;//点击间隔标识
		private int MIN_CLICK_DELAY_TIME = 1000;

		/**
		 * 检查点击合法性
		 */
		public synchronized boolean canClick() {
			// Synchronized, so two concurrent callers cannot both see the flag open and both pass.
			boolean flag = false;
			if (itemFlag) {
				itemFlag = false;
				new TimeThread().start();
				flag = true;
			}
			return flag;
		}

		/**
		 * 计时器,超过MIN_CLICK_DELAY_TIME释放
		 */
		class TimeThread extends Thread {

			@Override
			public void run() {
				try {
					// The flag is reset only after the sleep completes.
					Thread.sleep(MIN_CLICK_DELAY_TIME);
					itemFlag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}

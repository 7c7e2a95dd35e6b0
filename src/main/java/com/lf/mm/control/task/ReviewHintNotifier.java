/*
 * stop() posts this when too little time has passed since the market opened; it calls the
 * listener's onError with the owner's own task and a fixed message.
 */
package com.lf.mm.control.task;

final class ReviewHintNotifier implements Runnable {
	
	private MarketPraiseTask owner;
	
	ReviewHintNotifier(MarketPraiseTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onError(this.owner.taskInfo, "\u5199\u5b8c\u8bc4\u8bba\u624d\u80fd\u7ed9\u6536\u76ca");
		}
	}
}

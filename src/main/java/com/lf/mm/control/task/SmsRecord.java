package com.lf.mm.control.task;

/**
 * @文件描述 接收短信字段
 */
public final class SmsRecord {
	/**
	 * 发送方手机号码
	 */
	private String sender;
	/**
	 * 短消息内容
	 */
	private String body;

	/**
	 * Sender and body start null and are filled only through the setters.
	 */
	public SmsRecord(SmsReader reader) {
	}

	public final String getSender() {
		return sender;
	}

	public final void setSender(String sender) {
		this.sender = sender;
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}
}

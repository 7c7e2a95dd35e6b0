/*
 * Runs posted Runnable tasks one at a time, in posting order, on one worker thread started by the
 * constructor. enqueue adds to the shared tasks list and notifies the worker object, on which
 * AsyncQueueRunner waits when the list is empty; stop queues a stopper, so tasks already queued
 * run first.
 */
package com.lf.controler.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 启动一个线程来处理事件队列中的事件,参看{@link AsyncEventProcessor#post(Runnable)}
 */
public class AsyncEventProcessor {

	List tasks;
	Thread worker;

	private String threadName = "AsynEventProcess";

	public static synchronized String md5(String string) {
		String s1;
		try {
			MessageDigest message = MessageDigest.getInstance("MD5");
			message.update(string.getBytes());
			byte[] digest = message.digest();
			StringBuilder stringbuilder = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				String s = Integer.toHexString(0xff & digest[i]);
				// Pads one-digit hex, e.g. byte 0x0a gives "0a", so each digest byte yields two
				// characters.
				if (s.length() == 1) {
					stringbuilder.append('0');
				}
				stringbuilder.append(s);
			}
			s1 = stringbuilder.toString();
		} catch (NoSuchAlgorithmException e) {
			// Falls back to the decimal hash code when MD5 is unavailable.
			s1 =String.valueOf(string.hashCode());
		}
		return s1;
	}

	public AsyncEventProcessor() {
		this("AsynEventProcess");
	}

	/**
	 * 创建时执行线程
	 */
	public AsyncEventProcessor(String tname) {
		threadName = tname;
		tasks = Collections.synchronizedList(new LinkedList());
		worker = new Thread(new AsyncQueueRunner(this), threadName);
		worker.start();
	}

	/**
	 * 结束当前运行线程, 队列执行到该停止任务时清空队列并中断线程
	 */
	public final void stop() {
		enqueue(new AsyncQueueStopper(this));
	}

	/**
	 * 添加任务到队列中, 由工作线程依次执行
	 */
	public final void post(Runnable runnable) {
		enqueue(runnable);
	}

	/**
	 * 添加任务到队列中
	 */
	public final void enqueue(Runnable runnable) {
		if (runnable != null) {
			synchronized (worker) {
				tasks.add(runnable);
				worker.notify();
			}
		}
	}

}

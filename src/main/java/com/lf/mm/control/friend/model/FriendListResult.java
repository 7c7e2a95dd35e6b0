/*
 * Holds one page's count and its items in a raw List. getFriends and getItems return the same
 * list, and setItems replaces it for both.
 */
package com.lf.mm.control.friend.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页好友列表: 服务端给出的 count 与本页的 FriendItem.
 */
public class FriendListResult {

	private int count;
	private List items = new ArrayList();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getFriends() {
		return items;
	}
}

/*
 * One conversation entry for CharListAdapter: display name, last message, time, avatar location
 * passed to ImageLoaderUtil, id and unread count.
 */
package com.solsatro.bean;

public class ListBean {

	private String name;
	private String message;
	private String time;
	private String avatarPath;
	private int id;
	/**
	 * Unread count; CharListAdapter shows it as a badge and hides the badge when it is 0 or less.
	 */
	private int unreadcount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}
}

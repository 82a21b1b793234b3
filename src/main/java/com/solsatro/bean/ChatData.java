/*
 * Holds one chat message: receiver id, name and icon; sender id and name; send time and content.
 */
package com.solsatro.bean;

public class ChatData {

	private int toid;
	private String toname;
	private String tousericon;
	private int fromid;
	private String fromname;
	private String sendtime;
	private String content;

	public int getToid() {
		return toid;
	}

	public void setToid(int toid) {
		this.toid = toid;
	}

	/**
	 * toname, fromid and fromname have setters only, so they can be set but not read back through
	 * this class.
	 */
	public void setToname(String toname) {
		this.toname = toname;
	}

	public String getTousericon() {
		return tousericon;
	}

	public void setTousericon(String tousericon) {
		this.tousericon = tousericon;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

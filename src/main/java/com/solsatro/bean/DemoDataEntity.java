/*
 * Row model for one uploaded code item in the count-message list: its name goes in demodata, and
 * its view count is kept both as a number and as a ready-made label.
 */
package com.solsatro.bean;

public class DemoDataEntity {
	
	private String title;
	/**
	 * CountMessageBiz builds this label from the same viewTotal value as viewtotal, so setting one
	 * without the other leaves them out of step.
	 */
	private String visittitle;
	private int viewtotal;
	private int id;
	private String demodata;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getViewtotal() {
		return viewtotal;
	}
	public void setViewtotal(int viewtotal) {
		this.viewtotal = viewtotal;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getVisittitle() {
		return visittitle;
	}
	public void setVisittitle(String visittitle) {
		this.visittitle = visittitle;
	}
	public String getDemodata() {
		return demodata;
	}
	public void setDemodata(String demodata) {
		this.demodata = demodata;
	}
}

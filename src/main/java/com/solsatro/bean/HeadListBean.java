/*
 * Data holder for one row of the home lists, read by HeadListAdapter.
 */
package com.solsatro.bean;

public class HeadListBean {

	private String categoryname;
	private String softwaretitle;
	/**
	 * Price is kept as text; HeadListAdapter treats exactly "0" as free.
	 */
	private String price;
	private String time;
	private String keyname;

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getSoftwaretitle() {
		return softwaretitle;
	}

	public void setSoftwaretitle(String softwaretitle) {
		this.softwaretitle = softwaretitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}
}

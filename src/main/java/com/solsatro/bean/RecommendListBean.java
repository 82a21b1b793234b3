/*
 * One recommended or related software entry: image, price, time, title and key name. It is
 * Serializable so it can travel inside SoftwareIndexBean, whose related list holds these.
 */
package com.solsatro.bean;

import java.io.Serializable;

public class RecommendListBean implements Serializable {

	private String image;
	/**
	 * Price is text here, while SoftwareIndexBean keeps its price as a double.
	 */
	private String price;
	private String time;
	private String softwaretitle;
	private String keyname;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

	public String getSoftwaretitle() {
		return softwaretitle;
	}

	public void setSoftwaretitle(String softwaretitle) {
		this.softwaretitle = softwaretitle;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}
}

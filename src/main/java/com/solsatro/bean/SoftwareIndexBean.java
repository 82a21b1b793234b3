/*
 * Holds everything shown for one software item: images and headline figures, the publishing user's
 * profile fields, technical details, and a list of related items. It is Serializable, and every
 * field type is serializable too: strings, string arrays, ints, a double and an ArrayList of
 * RecommendListBean. So the whole bean, related list included, can be serialized in one piece.
 * Getters return the stored arrays and list themselves, so changing them changes this bean.
 */
package com.solsatro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SoftwareIndexBean implements Serializable {

	/**
	 * Image locations as strings; null until set.
	 */
	private String[] images;
	private String softwaretitle;
	/**
	 * Both counts are 0 until set.
	 */
	private int favoritecount;
	private int downloadcount;
	private String language;
	private String platform;
	/**
	 * Numeric here, while HeadListBean and RecommendListBean keep price as text.
	 */
	private double price;
	private String productname;
	/**
	 * Services on offer, one string each; null until set.
	 */
	private String[] servicelist;
	/**
	 * useravatar through usernewlogintime describe the publishing user, all as plain strings,
	 * including the passing rate and last login time.
	 */
	private String useravatar;
	private String username;
	private String userlocation;
	private String userpassingrate;
	private String usernewlogintime;
	/**
	 * The soft fields hold description, size, database and run-setting text.
	 */
	private String softdescription;
	private String softsize;
	private String softdatebase;
	private String softrunsetting;
	/**
	 * Related items shown with this one; null until set.
	 */
	private ArrayList<RecommendListBean> softrelatedlist;

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public String getSoftwaretitle() {
		return softwaretitle;
	}

	public void setSoftwaretitle(String softwaretitle) {
		this.softwaretitle = softwaretitle;
	}

	public int getFavoritecount() {
		return favoritecount;
	}

	public void setFavoritecount(int favoritecount) {
		this.favoritecount = favoritecount;
	}

	public int getDownloadcount() {
		return downloadcount;
	}

	public void setDownloadcount(int downloadcount) {
		this.downloadcount = downloadcount;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String[] getServicelist() {
		return servicelist;
	}

	public void setServicelist(String[] servicelist) {
		this.servicelist = servicelist;
	}

	public String getUseravatar() {
		return useravatar;
	}

	public void setUseravatar(String useravatar) {
		this.useravatar = useravatar;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserlocation() {
		return userlocation;
	}

	public void setUserlocation(String userlocation) {
		this.userlocation = userlocation;
	}

	public String getUserpassingrate() {
		return userpassingrate;
	}

	public void setUserpassingrate(String userpassingrate) {
		this.userpassingrate = userpassingrate;
	}

	public String getUsernewlogintime() {
		return usernewlogintime;
	}

	public void setUsernewlogintime(String usernewlogintime) {
		this.usernewlogintime = usernewlogintime;
	}

	public String getSoftdescription() {
		return softdescription;
	}

	public void setSoftdescription(String softdescription) {
		this.softdescription = softdescription;
	}

	public String getSoftsize() {
		return softsize;
	}

	public void setSoftsize(String softsize) {
		this.softsize = softsize;
	}

	public String getSoftdatebase() {
		return softdatebase;
	}

	public void setSoftdatebase(String softdatebase) {
		this.softdatebase = softdatebase;
	}

	public String getSoftrunsetting() {
		return softrunsetting;
	}

	public void setSoftrunsetting(String softrunsetting) {
		this.softrunsetting = softrunsetting;
	}

	public ArrayList<RecommendListBean> getSoftrelatedlist() {
		return softrelatedlist;
	}

	public void setSoftrelatedlist(ArrayList<RecommendListBean> softrelatedlist) {
		this.softrelatedlist = softrelatedlist;
	}
}

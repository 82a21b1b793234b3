/*
 * Public lists for the first page: new, download and recommended entries, plus image strings.
 */
package com.solsatro.bean;

import java.util.ArrayList;

public class FirstPageBean {


	public ArrayList<HeadListBean> datanew;
	public ArrayList<HeadListBean> datadownload;
	public ArrayList<RecommendListBean> datarecommend;
	public ArrayList<String> imagelist;

}

/*
 * Plain holder for one chart request's result. It carries the view-count series in ydata, the min
 * and max totals, and a from/to range. The analyze tasks also set to to 100 or 200 to mark a reply
 * with no data or a failed request.
 */
package com.solsatro.bean;

import java.util.ArrayList;

public class AnalyzeDataEntity {

	private int minviewtotal;
	private int maxviewtotal;
	
	private int from;
	private int to;
	private double[] xdata;
	/**
	 * Each array is one series; the analyze tasks store a single array holding one value per
	 * returned data element.
	 */
	private ArrayList<double[]> ydata;
	
	public int getMinviewtotal() {
		return minviewtotal;
	}
	public void setMinviewtotal(int minviewtotal) {
		this.minviewtotal = minviewtotal;
	}
	public int getMaxviewtotal() {
		return maxviewtotal;
	}
	public void setMaxviewtotal(int maxviewtotal) {
		this.maxviewtotal = maxviewtotal;
	}
	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getTo() {
		return to;
	}
	public void setTo(int to) {
		this.to = to;
	}
	public double[] getXdata() {
		return xdata;
	}
	public void setXdata(double[] xdata) {
		this.xdata = xdata;
	}
	public ArrayList<double[]> getYdata() {
		return ydata;
	}
	public void setYdata(ArrayList<double[]> ydata) {
		this.ydata = ydata;
	}
	
}

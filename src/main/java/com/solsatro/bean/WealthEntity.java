/*
 * One wealth list row: a title and an amount, both kept as display text.
 */
package com.solsatro.bean;

public class WealthEntity {

	private String titleString;
	private String moneyString;

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getMoneyString() {
		return moneyString;
	}

	public void setMoneyString(String moneyString) {
		this.moneyString = moneyString;
	}
}

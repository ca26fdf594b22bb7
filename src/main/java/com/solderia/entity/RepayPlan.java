/*
 * Holds one scheduled instalment as five strings (agreed day, year-month, principal, interest and
 * total) with getters and setters and no computation between them.
 */
package com.solderia.entity;

/**
 * Title: 还款计划
 */
public class RepayPlan {

	/**
	 * Fields start null and are filled only by setters.
	 */
	public RepayPlan() {
		super();
	}
	//约定还款日
	private String yhrq;
	//约定还款年月
	private String yhny;
	//约定还本金
	private String yhbj;
	//约定还利息
	private String yhlx;
	//约定还合计
	private String bxhj;

	/**
	 * Accessors appear in a different order from the field declarations; they pair with fields by
	 * name only.
	 */
	public String getYhny() {
		return yhny;
	}
	public void setYhny(String yhny) {
		this.yhny = yhny;
	}
	public String getYhrq() {
		return yhrq;
	}
	public void setYhrq(String yhrq) {
		this.yhrq = yhrq;
	}
	public String getYhbj() {
		return yhbj;
	}
	public void setYhbj(String yhbj) {
		this.yhbj = yhbj;
	}
	public String getYhlx() {
		return yhlx;
	}
	public void setYhlx(String yhlx) {
		this.yhlx = yhlx;
	}
	public String getBxhj() {
		return bxhj;
	}
	public void setBxhj(String bxhj) {
		this.bxhj = bxhj;
	}

}

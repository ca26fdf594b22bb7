/*
 * Holds one overdue instalment as six strings (period, agreed repayment day, start time,
 * principal, interest and total) with no arithmetic, so bxhj is stored as given and never computed
 * from yqbj and yqlx.
 */
package com.solderia.entity;

/**
 * Title: 逾期信息
 */
public class OverdueDel {

	/**
	 * Starts with all fields null.
	 */
	public OverdueDel() {
		super();
	}
	
	private String yqqc;//逾期期次
	private String yhkr;//约定还款日
	private String yqkssj;//逾期开始时间
	private String yqbj;//逾期本金
	private String yqlx;//逾期利息
	private String bxhj;//本息合计

	public String getYqqc() {
		return yqqc;
	}
	public void setYqqc(String yqqc) {
		this.yqqc = yqqc;
	}
	public String getYhkr() {
		return yhkr;
	}
	public void setYhkr(String yhkr) {
		this.yhkr = yhkr;
	}
	public String getYqkssj() {
		return yqkssj;
	}
	public void setYqkssj(String yqkssj) {
		this.yqkssj = yqkssj;
	}
	public String getYqbj() {
		return yqbj;
	}
	public void setYqbj(String yqbj) {
		this.yqbj = yqbj;
	}
	public String getYqlx() {
		return yqlx;
	}
	public void setYqlx(String yqlx) {
		this.yqlx = yqlx;
	}
	public String getBxhj() {
		return bxhj;
	}
	public void setBxhj(String bxhj) {
		this.bxhj = bxhj;
	}
	
}

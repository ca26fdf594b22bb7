/*
 * Holds one posted repayment as seven String fields with getters and setters; bxhj is stored as
 * supplied and is not checked against chbj, chlx and chfx.
 */
package com.solderia.entity;

/**
 * Title: 还款信息
 */
public class RepayDel {

	/**
	 * Leaves every field null; each value is filled through its setter.
	 */
	public RepayDel() {
		super();
	}
	
	private String hkrq;//还款日期
	private String hkqc;//还款期次
	private String chbj;//冲还本金
	private String chlx;//冲还利息
	private String chfx;//冲还罚息
	private String bxhj;//冲还合计
	/**
	 * bjye is another plain string, so remaining principal is never recomputed here.
	 */
	private String bjye;//剩余本金

	public String getHkrq() {
		return hkrq;
	}
	public void setHkrq(String hkrq) {
		this.hkrq = hkrq;
	}
	public String getHkqc() {
		return hkqc;
	}
	public void setHkqc(String hkqc) {
		this.hkqc = hkqc;
	}
	public String getChbj() {
		return chbj;
	}
	public void setChbj(String chbj) {
		this.chbj = chbj;
	}
	public String getChlx() {
		return chlx;
	}
	public void setChlx(String chlx) {
		this.chlx = chlx;
	}
	public String getChfx() {
		return chfx;
	}
	public void setChfx(String chfx) {
		this.chfx = chfx;
	}
	public String getBxhj() {
		return bxhj;
	}
	public void setBxhj(String bxhj) {
		this.bxhj = bxhj;
	}
	public String getBjye() {
		return bjye;
	}
	public void setBjye(String bjye) {
		this.bjye = bjye;
	}

}

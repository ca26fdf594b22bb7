/*
 * Holds one withdrawal record as twelve String fields with plain getters and setters; nothing is
 * validated or converted, so dates, account numbers and status stay in whatever text form the
 * caller supplies.
 */
package com.solderia.entity;

public class ConventionExt {

	/**
	 * Leaves all twelve fields null; values arrive only through the setters.
	 */
	public ConventionExt() {

	}
	
	private String tqsqh;//提取申请号
	private String dywtr;//第一委托人
	private String dewtr;//第二委托人
	private String gfdz;//购房地址
	private String skr;//收款人
	private String skzh;//收款账号
	private String skyx;//收款银行
	private String lxfs;//联系方式
	/**
	 * tqzt is free text; no set of allowed status values is enforced here.
	 */
	private String tqzt;//提取状态
	private String qdrq;//签订日期
	/**
	 * ksrq and jsrq are separate strings, so nothing checks that the start comes before the end.
	 */
	private String ksrq;//提取开始时间
	private String jsrq;//提取结束时间

	public String getTqsqh() {
		return tqsqh;
	}
	public void setTqsqh(String tqsqh) {
		this.tqsqh = tqsqh;
	}
	public String getDywtr() {
		return dywtr;
	}
	public void setDywtr(String dywtr) {
		this.dywtr = dywtr;
	}
	public String getDewtr() {
		return dewtr;
	}
	public void setDewtr(String dewtr) {
		this.dewtr = dewtr;
	}
	public String getGfdz() {
		return gfdz;
	}
	public void setGfdz(String gfdz) {
		this.gfdz = gfdz;
	}
	public String getSkr() {
		return skr;
	}
	public void setSkr(String skr) {
		this.skr = skr;
	}
	public String getSkzh() {
		return skzh;
	}
	public void setSkzh(String skzh) {
		this.skzh = skzh;
	}
	public String getSkyx() {
		return skyx;
	}
	public void setSkyx(String skyx) {
		this.skyx = skyx;
	}
	public String getLxfs() {
		return lxfs;
	}
	public void setLxfs(String lxfs) {
		this.lxfs = lxfs;
	}
	public String getTqzt() {
		return tqzt;
	}
	public void setTqzt(String tqzt) {
		this.tqzt = tqzt;
	}
	public String getQdrq() {
		return qdrq;
	}
	public void setQdrq(String qdrq) {
		this.qdrq = qdrq;
	}
	public String getKsrq() {
		return ksrq;
	}
	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}
	public String getJsrq() {
		return jsrq;
	}
	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}
	
}

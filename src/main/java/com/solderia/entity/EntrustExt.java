/*
 * Holds one entrusted-withdrawal record as twelve String fields with matching getters and setters,
 * performing no conversion or validation of any value.
 */
package com.solderia.entity;

/**
 * Title: 委托提取
 */
public class EntrustExt {

	/**
	 * Creates an empty record; every field stays null until set.
	 */
	public EntrustExt() {

	}
	
	/**
	 * Fields are declared in alphabetical order of their names, not grouped by meaning.
	 */
	private String dehbr;//第二划拨人
	private String hzzh;//汇总账号
	private String lxdh;//联系电话
	private String skr;//收款人
	
	private String sqdh;//申请单号
	private String wtrxm;//委托人姓名
	private String wttqksrq;//委托提取开始日期
	/**
	 * wttqy and wttqzq are stored as text, so any month or cycle arithmetic must parse them first.
	 */
	private String wttqy;//委托提取月
	private String wttqzq;//委托提取周期
	/**
	 * wttqzt accepts any string; no allowed status values are checked.
	 */
	private String wttqzt;//委托提取状态
	private String xyqdrq;//协议签订日期
	private String yx;//银行
	
	
	public String getDehbr() {
		return dehbr;
	}
	public void setDehbr(String dehbr) {
		this.dehbr = dehbr;
	}
	public String getHzzh() {
		return hzzh;
	}
	public void setHzzh(String hzzh) {
		this.hzzh = hzzh;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getSkr() {
		return skr;
	}
	public void setSkr(String skr) {
		this.skr = skr;
	}
	public String getSqdh() {
		return sqdh;
	}
	public void setSqdh(String sqdh) {
		this.sqdh = sqdh;
	}
	public String getWtrxm() {
		return wtrxm;
	}
	public void setWtrxm(String wtrxm) {
		this.wtrxm = wtrxm;
	}
	public String getWttqksrq() {
		return wttqksrq;
	}
	public void setWttqksrq(String wttqksrq) {
		this.wttqksrq = wttqksrq;
	}
	public String getWttqy() {
		return wttqy;
	}
	public void setWttqy(String wttqy) {
		this.wttqy = wttqy;
	}
	public String getWttqzq() {
		return wttqzq;
	}
	public void setWttqzq(String wttqzq) {
		this.wttqzq = wttqzq;
	}
	public String getWttqzt() {
		return wttqzt;
	}
	public void setWttqzt(String wttqzt) {
		this.wttqzt = wttqzt;
	}
	public String getXyqdrq() {
		return xyqdrq;
	}
	public void setXyqdrq(String xyqdrq) {
		this.xyqdrq = xyqdrq;
	}
	public String getYx() {
		return yx;
	}
	public void setYx(String yx) {
		this.yx = yx;
	}
	
	
	
}

/*
 * Carries one ledger entry as five strings (date, income amount, expense amount, summary and
 * balance) with getters and setters and no parsing or checks on the amounts.
 */
package com.solderia.entity;

/**
 * Title: 明细账实体类
 */
public class ActDel {
	
	private String date;//日期
	private String srMoney;//收入金额
	private String zcMoney;//支出金额
	private String zyContent;//摘要内容
	private String yeMoney;//余额
	
	/**
	 * Leaves every field null until its setter runs.
	 */
	public ActDel() {
		super();
	}

	/**
	 * Arguments map in order to date, srMoney, zcMoney, zyContent and yeMoney; the parameters'
	 * differing capitalisation does not change which fields are set.
	 */
	public ActDel(String date, String sRMoney, String zCMoney,
			String zyContent, String yeMoney) {
		super();
		this.date = date;
		srMoney = sRMoney;
		zcMoney = zCMoney;
		this.zyContent = zyContent;
		this.yeMoney = yeMoney;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSrMoney() {
		return srMoney;
	}

	public void setSrMoney(String srMoney) {
		this.srMoney = srMoney;
	}

	public String getZcMoney() {
		return zcMoney;
	}

	public void setZcMoney(String zcMoney) {
		this.zcMoney = zcMoney;
	}

	public String getZyContent() {
		return zyContent;
	}

	public void setZyContent(String zyContent) {
		this.zyContent = zyContent;
	}

	public String getYeMoney() {
		return yeMoney;
	}

	public void setYeMoney(String yeMoney) {
		this.yeMoney = yeMoney;
	}

}

package com.calvezo.b5d.models.user;

/**
 * A withdrawal record: cash_date is unix seconds, type "1" is Alipay.
 */
public class CashRecordItem {
	private String status_desc;
	private String money;
	private String cash_date;
	private String type;

	public String getStatus_desc() {
		return status_desc;
	}

	public String getMoney() {
		return money;
	}

	public String getCash_date() {
		return cash_date;
	}

	public String getType() {
		return type;
	}
}

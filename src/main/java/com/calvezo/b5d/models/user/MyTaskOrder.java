package com.calvezo.b5d.models.user;

import java.util.List;

public class MyTaskOrder {
	private String order_id;
	private String create_time;
	private String status_desc;
	private String total_amount;
	private List<MyTaskGoods.Goods> order_goods;

	public String getOrder_id() {
		return order_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public List<MyTaskGoods.Goods> getOrder_goods() {
		return order_goods;
	}
}

/*
 * Parses one exchange order from JSON into display strings, maps the status code to a label and
 * fills in a default failure reason. Every key read must be present, including keys whose values
 * are not kept, because getString throws JSONException on a missing key.
 */
package com.lf.mm.control.exchange2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeRecord {

	private String multilistId;

	//type为3时存放地址
	private String number;

	private String time;

	private String status;
	
	private String productName;

	private String type;
	
	private String failureReason;
	
	private String orderTime;
	
	private String price;

	public ExchangeRecord() {
	}

	/**
	 * 从JSON数据封装Record
	 * @param jsonObject
	 * @throws JSONException
	 */
	public ExchangeRecord(JSONObject jsonObject) throws JSONException{
		multilistId = jsonObject.getString("multilist_id");
		
		//订单编号
		jsonObject.getString("orderNumber");
		
		productName = jsonObject.getString("product_name");
		
		type = jsonObject.getString("type");
		
		// For type "3", the number field holds the "address" value instead of "number".
		if(type.equals("3")){
			number = jsonObject.getString("address");
		}else{
			number = jsonObject.getString("number");
		}
		
		time = jsonObject.getString("time");
		
		status = jsonObject.getString("status");
		
		jsonObject.getString("image");
		
		jsonObject.getString("failure");
		
		failureReason = jsonObject.getString("failure");
		// A failure field that is present but empty is replaced by the default text, while a
		// missing one throws.
		if("".equals(failureReason)){
			failureReason = "审核未通过。";
		}
		
		//1待审核  2成功 3失败
		String statusNumber = jsonObject.getString("status");
		// Example: status "2" becomes "兑换成功". A code other than 1, 2 or 3 leaves the raw status
		// string in place.
		if ("1".equals(statusNumber)) {
			status = "审核中";
		} else if ("2".equals(statusNumber)) {
			status = "兑换成功";
		} else if ("3".equals(statusNumber)) {
			status = "兑换失败";
		}
		
		orderTime = jsonObject.getString("order_time");
		
		jsonObject.getString("product_format");
		
		price = jsonObject.getString("price");
		
		jsonObject.getString("num");
	}

	public final String getMultilistId() {
		return multilistId;
	}
	
	public final String getNumber() {
		return number;
	}

	public final String getTime() {
		return time;
	}

	public final String getStatus() {
		return status;
	}

	public final String getType() {
		return type;
	}

	public final String getFailureReason() {
		return failureReason;
	}

	public final String getOrderTime() {
		return orderTime;
	}

	public final String getPrice() {
		return price;
	}

	public final String getProductName() {
		return productName;
	}
	
}

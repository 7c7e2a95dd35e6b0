/*
 * One purchasable variant of a gift, keeping id, old price and price as strings. name, img and
 * info must also be present, or the constructor throws JSONException.
 */
package com.lf.mm.control.exchange2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductFormat {
	private String formatId = "";
	
	private String oldPrice = "";

	private String price = "";
	
	//礼品格式
	public ProductFormat(JSONObject jsonObject) throws JSONException{
		formatId = jsonObject.getString("id");

		oldPrice = jsonObject.getString("old_price");
		
		price = jsonObject.getString("price");
		
		jsonObject.getString("name");
		
		jsonObject.getString("img");
		
		jsonObject.getString("info");
	}
	
	public final String getFormatId() {
		return formatId;
	}

	public final String getOldPrice() {
		return oldPrice;
	}

	public final String getPrice() {
		return price;
	}
}

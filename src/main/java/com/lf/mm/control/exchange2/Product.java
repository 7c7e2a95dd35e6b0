/*
 * Base gift model built from JSON. It keeps only id and type, yet every other key read here must
 * exist, because getString throws on a missing one.
 */
package com.lf.mm.control.exchange2;

import org.json.JSONException;
import org.json.JSONObject;

//最基本的礼品
public class Product {
	//基本的礼品Model
	private String productId = "";
	
	private String productType = "";	//礼品类型

	public Product(JSONObject jsonObject) throws JSONException{
		//Json解析
		productId = jsonObject.getString("id");
		jsonObject.getString("name");
		jsonObject.getString("price_str");
		jsonObject.getString("integral");
		jsonObject.getString("icon_url");
		jsonObject.getString("info");
		productType = jsonObject.getString("type");
		jsonObject.getString("time");
		jsonObject.getString("address");
	}
	
	public final String getProductId() {
		return productId;
	}

	public final String getProductType() {
		return productType;
	}
}

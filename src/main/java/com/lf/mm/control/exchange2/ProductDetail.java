/*
 * Extends Product with gift images, parameters and format variants. Images and parameters arrive
 * as comma-separated strings that are split into lists. format_list is a string holding a JSON
 * array, which is parsed into ProductFormat objects.
 */
package com.lf.mm.control.exchange2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//礼品详情
public final class ProductDetail extends Product {
	private List images;

	private List parameters;

	private List formats;
	
	public ProductDetail(JSONObject jsonObject) throws JSONException{
		super(jsonObject);
		
		//礼品图片
		String images = jsonObject.getString("images");
		this.images = new ArrayList();
		// Example: "a.jpg,b.jpg" gives two images. An empty string gives one empty entry, and
		// trailing commas add nothing because split drops trailing empty strings.
		String[] array = images.split(",");
		
		for(int i = 0,size = array.length;i < size;i ++){
			this.images.add(array[i]);
		}
		
		String parameter = jsonObject.getString("parameter");
		
		//解析礼品参数
		parseParameters(parameter);
		
		jsonObject.getString("dispute_escription");
		
		jsonObject.getString("info");
		
		String format_list = jsonObject.getString("format_list");
		// If format_list is not a valid JSON array, the constructor throws.
		JSONArray formatArray = new JSONArray(format_list);
		parseFormats(formatArray);
	}
	
	private void parseParameters(String parameter){
		parameters = new ArrayList();
		String[] array = parameter.split(",");
		
		for(int i = 0,size = array.length;i < size;i ++){
			parameters.add(array[i]);
		}
	}
	
	private void parseFormats(JSONArray formatArray){
		//解析礼品详情列表
		formats = new ArrayList();
		// A bad element stops the loop, keeping the formats parsed before it and letting the
		// constructor finish.
		try{
			for(int i = 0, size = formatArray.length();i < size;i ++){
				JSONObject jsonObject = formatArray.getJSONObject(i);
				
				ProductFormat product = new ProductFormat(jsonObject);
				
				formats.add(product);
			} 
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	public final List getFormats() {
		return formats;
	}
	
}

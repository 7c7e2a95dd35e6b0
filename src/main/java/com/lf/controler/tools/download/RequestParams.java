package com.lf.controler.tools.download;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Fields of a multipart POST: strings and files.
 */
public class RequestParams {

	final LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();

	public void put(String name, String value) {
		fields.put(name, value);
	}

	public void put(String name, File file) {
		fields.put(name, file);
	}
}

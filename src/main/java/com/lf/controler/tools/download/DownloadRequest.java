package com.lf.controler.tools.download;

/**
 * One request for DownloadManager. Callers fill the public fields; several fields are aliases
 * of each other (path/filePath, post/isPost, body/postData, cacheable/useCache).
 */
public class DownloadRequest {

	/** Address of the request. */
	public String url;
	/** Save the body to this file (alias of filePath). */
	public String path;
	/** Save the body to this file (alias of path). */
	public String filePath;
	/** Replace an existing file at path. */
	public boolean overwrite;
	/** Keep the body in memory (the default when no path is given). */
	public boolean inMemory;

	public String id;
	public String name;
	public String requestId;
	public String title;
	/** Cache key, used with cacheable/useCache. */
	public String key;
	/** Free data of the caller. */
	public Object tag;

	/** HTTP POST (alias of isPost). */
	public boolean post;
	/** HTTP POST (alias of post). */
	public boolean isPost;
	/** Form-urlencoded body (alias of postData). */
	public String body;
	/** Form-urlencoded body (alias of body). */
	public String postData;
	/** Multipart fields; a request with params is a multipart POST. */
	public RequestParams params;

	/** File that keeps the cookies of the request. */
	public String cookiePath;
	/** 1: send the stored cookies; 2: send them and store the Set-Cookie of the answer. */
	public int cookieMode;
	/** Same meaning as cookieMode. */
	public int method;

	/** Try once more when the request fails. */
	public boolean retry;
	public boolean resumable;
	/** Keep the answer under key and give it when the network fails (alias of useCache). */
	public boolean cacheable;
	/** Same as cacheable. */
	public boolean useCache;
	public boolean parseJson;

	/** Set by MultiFunDownload.cancel(): the transfer stops with -7. */
	volatile boolean cancelled;
}

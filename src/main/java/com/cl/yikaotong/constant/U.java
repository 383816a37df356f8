/*
 * Holds the web API base URL, taken from the webapi.url system property with a built-in fallback.
 */
package com.cl.yikaotong.constant;

public class U {

	/**域名**/
	public static String WEB_URL = System.getProperty("webapi.url", "http://203.0.113.10:1666/WebApi/");
	
}

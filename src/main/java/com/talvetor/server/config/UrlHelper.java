/*
 * URL-encodes text as UTF-8, and looks up a configured URL by key from the classpath resource
 * /assets/url.xml, which UrlXmlParser parses again on every lookup.
 */
package com.talvetor.server.config;

import com.talvetor.server.entity.UrlData;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlHelper {
	
	public static String urlEncode(String url) {
		String encodeUrl = null;
		try {
			encodeUrl = URLEncoder.encode(url,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		return encodeUrl;
	}
	
	public static String lookupUrl(Class clz, String key) {

		UrlData urlData = null;
		//读取assets下的url.xml
		try (InputStream inputStream = clz.getResourceAsStream("/assets/url.xml")) {
			urlData = UrlXmlParser.parseUrlConfig(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		if(urlData != null){
			// Only the keys "h5" and "login" are known; any other key, or a failure to read or
			// parse the file, gives "".
			if("h5".equals(key)){
				return urlData.getH5Url();
			}else if("login".equals(key)){
				return urlData.getLoginUrl();
			}
		}		
		return "";
	}

}

/*
 * Fetches a user record over HTTP GET from a base URL plus a fixed agent path that carries the
 * user key, then flattens the returned JSON object into a string map. vistorUrl performs the
 * request and throws on any status other than 200. caWebserive builds the URL and parses the body;
 * on any exception it prints the stack trace and returns the entries filled so far, possibly none.
 */
package com.meltano.openid.client.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang.StringEscapeUtils;

public class UserCaWebservice2 {

	public static Map<String, String> caWebserive(String ca_url, String userKey) {
		Map<String, String> map = new HashMap<String, String>();
		String result = "";
		String vistorUrl = ca_url +  "/agent/getuser.jsp?userKey=" + userKey;
		try {
			result = vistorUrl(vistorUrl); 
			Gson gson = new Gson();
			result = StringEscapeUtils.unescapeHtml(result);
			// Unescaping HTML entities first lets a JSON body that the page returns entity-encoded
			// still parse; values are kept as strings, nested ones as JSON.
			for (Map.Entry<String, JsonElement> entry : gson.fromJson(result, JsonObject.class).entrySet()) {
				JsonElement value = entry.getValue();
				// For example, {"a":1,"b":{"c":2},"d":null} yields a="1", b="{"c":2}" and d mapped
				// to null.
				map.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	
	
	
	
	public static String vistorUrl(String vistorUrl) throws Exception {
		String result = "";
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod(vistorUrl);
		try {
			// 使用GET方法
			client.executeMethod(method);
			if (method.getStatusCode() == 200) {
				result = method.getResponseBodyAsString();
			} else {
				throw new Exception("URL访问出错，vistorUrl:" + vistorUrl);
			}
		} finally {
			// Releasing in finally frees the connection even when the status check throws.
			method.releaseConnection();
		}
		return result;
	}
	
	
    public static void main(String[] args) throws Exception {
    	// Prints the raw body for the first argument's URL, or for a default address when no
    	// argument is given.
    	System.out.println(UserCaWebservice2.vistorUrl(args.length > 0 ? args[0] : "https://203.0.113.10:453/uuap/server"));
	}

	
}

/*
 * Static HTTP helpers built on Commons HttpClient: a GET that returns the body as text, a builder
 * that turns task parameters into a key=value query string for that GET, and a POST that sends a
 * raw string body. Each request releases its connection in a finally block. Both the GET and the
 * POST decode the reply as UTF-8, whatever the response headers say.
 */
package com.belvenix.util.httputil;

import android.util.Log;

import com.belvenix.util.AsyncTask.TaskParams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * http相关公用调用类
 *
 */
public class BaseHttpUtil {

	/**
	 * 从网页中获得信息
	 * 
	 * @param url
	 * @param queryString
	 * @return
	 */
	public static String HttpGet(String url, String queryString) throws Exception {
		/************ GET **************/
		StringBuffer buffer = new StringBuffer();

		// 添加一个连接参数对象。设置连接超时为4000毫秒
		HttpClientParams httpClientParams = new HttpClientParams();
		// 4000 ms to wait for a pooled connection and, below, 4000 ms to open one.
		httpClientParams.setConnectionManagerTimeout(4000);
		HttpClient httpClient = new HttpClient(httpClientParams);

		httpClient.setConnectionTimeout(4000);

		HttpMethod httpMethod = new GetMethod(url);

		try {
			// A null query string sends the URL unchanged; otherwise it is percent-encoded as
			// UTF-8 here, since getHttpGetQueryString does not encode.
			if (queryString != null) {
				queryString = URIUtil.encodeQuery(queryString, "UTF-8");
				httpMethod.setQueryString(queryString);
			}
			httpClient.executeMethod(httpMethod);
			InputStream inputStream = httpMethod.getResponseBodyAsStream();
			BufferedReader read = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			String line = null;
			// Each line is followed by the platform line separator, so the result ends with one
			// even when the body did not.
			while ((line = read.readLine()) != null) {
					buffer.append(line).append(System.getProperty("line.separator"));
			}
			 read.close();
		} finally {
			httpMethod.releaseConnection();
		}
		String response = buffer.toString();
		Log.e("HttpConnectApi queryString1", response);
		return response;
	}
	
	/**
	 * 得到请求的参数
	 * @param requestMap
	 * @return
	 */
	public static String getHttpGetQueryString(TaskParams requestMap) {
		StringBuilder sb = new StringBuilder();
		// Starts as "" so an empty map yields an empty string. Entries {a=1, b=x}, in entry-set
		// order, build "&a=1&b=x", and substring(1) drops the leading ampersand to give "a=1&b=x".
		// Values are appended as they are.
		String queryString = sb.toString();
		for (Map.Entry<String, Object> entry : requestMap.getEntrySet()) {
			sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
		}
		if (sb.length() > 1) {
			queryString = sb.substring(1, sb.length());
		}
		return queryString;
	}

	public static String HttpPostReal(String Url, String paramsHttp) throws Exception
	{
		// Any failure is thrown to the caller, so "" is only an empty reply. The status code is
		// never checked, so an error page body is returned like a normal response.
		String result = "";
		Log.e("HttpConnectApi queryString1", paramsHttp);
		try{
		
			HttpClient httpclient;PostMethod postMethod;
	
			httpclient = new HttpClient();
	
			httpclient.setConnectionTimeout(10000);//连接超时
	
			httpclient.setTimeout(10000);//读取数据超时
	
			postMethod = new PostMethod(Url);
	
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
			// paramsHttp is the exact request body; nothing is encoded or form-built here.
			RequestEntity entity = new StringRequestEntity(paramsHttp);
			postMethod.setRequestEntity(entity);
			try{
					int statusCode = httpclient.executeMethod(postMethod);
					System.out.println(statusCode);
	
					// The whole reply is buffered in memory before it is decoded.
					byte[] largeBuffer=postMethod.getResponseBody();
	
					result = new String(largeBuffer,"UTF-8");
					System.out.println("服务器返回："+result);
			}catch (Exception e){
	
				System.out.println(e.toString());
				throw e;
			}finally
			{
				postMethod.releaseConnection();
	
			}
	}catch (Exception e){
		System.out.println(e.toString());
		throw e;
	}
	Log.e("HttpConnectApi result", result);

	return result;

}

}

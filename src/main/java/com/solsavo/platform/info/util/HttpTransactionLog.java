/*
 * Holds one HTTP exchange (the request, its response and both bodies as strings) and renders it as
 * a CRLF-separated text block for logging: request line, headers and body first, then response
 * headers, status code and body.
 */
package com.solsavo.platform.info.util;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Http事物对象，记录请求和响应的数据
 * 
 */
final class HttpTransactionLog {

	public HttpResponse response;
	public HttpUriRequest request;
	public String requestBody;
	public String responseBody;

	@Override
	public final String toString() {
		// Without a request the whole log is the empty string; a body left null just omits its
		// line.
		if(request!=null){

			StringBuilder sb = new StringBuilder();
			sb.append("\r\n----Request-----\r\n");
			sb.append(request.getRequestLine().getMethod()+":"+request.getURI().toString()+"\r\n");
			for (Header element : request.getAllHeaders()) {
				sb.append(element.getName()+":").append(element.getValue()).append("\r\n");
			}
			if(this.requestBody!=null)
				sb.append("RequestBody:").append(this.requestBody).append("\r\n");
			sb.append("\r\n----Response-----\r\n");
			for (Header element : response.getAllHeaders()) {
				sb.append(element.getName()+":").append(element.getValue()).append("\r\n");
			}
			sb.append("ResponseCode:").append(response.getStatusLine().getStatusCode()).append("\r\n");
			if(this.responseBody!=null)
				sb.append("ResponseBody:").append(this.responseBody).append("\r\n");
			sb.append("\r\n\r\n");
			return sb.toString();
		}
		return "";
	}
}

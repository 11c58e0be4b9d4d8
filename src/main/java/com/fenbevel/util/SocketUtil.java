/*
 * Sends form-encoded POST requests and returns the response body as a string. One charset is used
 * for encoding the parameters, writing the request body and decoding the reply.
 */
package com.fenbevel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 与服务器通讯
 */
public class SocketUtil {

	/**
	 * 以表单方式 POST 参数，返回应答的正文。charset 为 null 时用 UTF-8。连不上或应答不是 200 时抛出异常。
	 */
	public static String post(String url, Map<String, String> params, String charset) throws IOException {
		if (charset == null) {
			charset = "UTF-8";
		}
		StringBuilder body = new StringBuilder();
		// Builds key=value pairs joined by &, each URL-encoded; for example, an id of 5 gives
		// id=5, and an empty map gives an empty body.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), charset)).append('=')
					.append(URLEncoder.encode(e.getValue(), charset));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(charset));
		out.close();
		// A non-200 code throws, and LoadActivity turns that into its failure alert.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException(url + " " + conn.getResponseCode());
		}
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, and the loop stops at any value that is not
		// positive.
		for (int n; (n = in.read(buf)) > 0;) {
			result.write(buf, 0, n);
		}
		in.close();
		return result.toString(charset);
	}
}

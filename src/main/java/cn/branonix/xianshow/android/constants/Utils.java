/*
 * Holds one helper that sends a form POST to the back end and reads the whole reply as UTF-8 text.
 * DetailActivity calls it from a worker thread and parses the returned string itself.
 */
package cn.branonix.xianshow.android.constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class Utils {

	/**
	 * Posts the pairs form-encoded in UTF-8 and returns the answer's text; null when the request
	 * fails or the status is not 200.
	 */
	public static String getStringByURL(String url, List<NameValuePair> parameters) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs are joined as name=value with ampersands, and a null value still sends the
			// name and an equals sign with nothing after it. For example, the single pair
			// relevance_category_id and 101 gives relevance_category_id=101.
			for (NameValuePair pair : parameters) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows ten seconds each to connect and to read. A timeout throws and ends in null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads 4096-byte chunks until the end of the stream and decodes only once at the end.
			// Bodies of any length are collected, and characters split across chunks still decode
			// correctly.
			while ((n = in.read(buffer)) != -1) {
				text.write(buffer, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every path: success, a status other than 200, or an exception.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

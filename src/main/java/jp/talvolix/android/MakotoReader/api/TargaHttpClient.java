/*
 * Sends HTTP GET requests with a fixed User-Agent header over HttpURLConnection and reads the
 * responses as UTF-8 text. The client holds one connection at a time. getHttp closes any earlier
 * one first, the caller reads the returned stream, and shutdown then disconnects and clears the
 * field.
 */
package jp.talvolix.android.MakotoReader.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * User-Agentを付けてHTTP GETするクライアント.
 */
public class TargaHttpClient {
	private String mUserAgent = "";
	private HttpURLConnection mConnection = null;

	/**
	 * コンストラクタ
	 */
	public TargaHttpClient(String userAgent) {
		mUserAgent = userAgent;
	}

	/**
	 * GETしてレスポンスのストリームを返す. 失敗時と200以外はnull.
	 */
	public InputStream getHttp(String url) {
		// Closing the previous connection first keeps at most one open per client.
		shutdown();
		try {
			mConnection = (HttpURLConnection) new URL(url).openConnection();
			mConnection.setRequestProperty("User-Agent", mUserAgent);
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return mConnection.getInputStream();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * ストリームをUTF-8の文字列にする.
	 */
	public String convertString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		char[] b = new char[1024];
		int len;
		// read returns -1 only at end of stream, which ends the loop; each pass appends up to 1024
		// chars.
		while ((len = reader.read(b)) >= 0) {
			sb.append(b, 0, len);
		}
		return sb.toString();
	}

	/**
	 * 接続を閉じる.
	 */
	public void shutdown() {
		if (mConnection != null) {
			mConnection.disconnect();
			mConnection = null;
		}
	}
}

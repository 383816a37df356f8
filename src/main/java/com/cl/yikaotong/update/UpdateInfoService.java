/*
 * Downloads update.json from the server base URL, reads it fully and parses it into an UpdateInfo.
 */
package com.cl.yikaotong.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

import com.cl.yikaotong.constant.U;
import com.google.gson.Gson;

/**
 * 读取服务器上的版本记录，须在子线程调用
 */
public class UpdateInfoService {

	public UpdateInfoService(Context context) {
	}

	public UpdateInfo getUpDateInfo() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(U.WEB_URL + "update.json").openConnection();
		// Connecting may take up to 5 s and each read up to 10 s; a timeout throws to the caller.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new Gson().fromJson(out.toString("UTF-8"), UpdateInfo.class);
		} finally {
			// The connection is released whether parsing succeeds or throws.
			conn.disconnect();
		}
	}
}

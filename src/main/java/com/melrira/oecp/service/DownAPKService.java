/*
 * Runs on the IntentService worker thread. It streams the response for the apk_url extra into
 * oecp.apk under getExternalFilesDir(null), overwriting any earlier copy. It then starts an
 * ACTION_VIEW intent on that file with the package-archive type. An IOException ends the run with
 * no message.
 */
package com.melrira.oecp.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本的apk（extra "apk_url"），下载完成后打开安装界面
 */
public class DownAPKService extends IntentService {

	public DownAPKService() {
		super("DownAPKService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File file = new File(getExternalFilesDir(null), "oecp.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("apk_url")).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Writes only len bytes, since the final read usually fills the buffer partly.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because a Service context has no task; starting an activity from it without this
		// flag throws.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}

package com.melrira.oecp.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本的apk（extra "apk_url"），通知栏显示进度，下载完成后打开安装界面
 */
public class DownAPKService extends IntentService {
	private static final int NOTIFY_ID = 1;

	public DownAPKService() {
		super("DownAPKService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("正在下载新版本").setProgress(100, 0, false).setOngoing(true);
		manager.notify(NOTIFY_ID, builder.build());
		File file = new File(getExternalFilesDir(null), "oecp.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("apk_url")).openConnection();
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len, done = 0, percent = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0 && done * 100L / total > percent) {
					percent = (int) (done * 100L / total);
					manager.notify(NOTIFY_ID, builder.setProgress(100, percent, false).setContentText(percent + "%").build());
				}
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			manager.notify(NOTIFY_ID, builder.setContentTitle("下载失败").setContentText(String.valueOf(e.getMessage()))
					.setProgress(0, 0, false).setOngoing(false).build());
			return;
		}
		manager.cancel(NOTIFY_ID);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}

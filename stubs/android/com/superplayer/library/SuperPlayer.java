// Stand-in for the SuperPlayer video player (no decoder, no video surface): keeps the url, title and play state,
// runs the position on the clock and posts content://playData and content://checkWiFi.
package com.superplayer.library;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperPlayer extends RelativeLayout {
	public interface OnNetChangeListener {
		void onWifi();

		void onMobile();

		void onDisConnect();

		void onNoAvailable();
	}

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnInfoListener {
		void onInfo(int what, int extra);
	}

	public interface OnErrorListener {
		void onError(int what, int extra);
	}

	private final View centerControl, navIcon;
	private final ImageView centerPlay;
	private final TextView title, status, continueButton;
	private OnNetChangeListener netChangeListener;
	private String url;
	private boolean playing, pausedByHost;
	private int position; // ms, up to startedAt while playing
	private long startedAt;

	public SuperPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_super_player, this);
		navIcon = findViewById(R.id.app_video);
		title = (TextView) findViewById(R.id.view_jky_player_tv_title);
		centerControl = findViewById(R.id.view_jky_player_center_control);
		centerPlay = (ImageView) findViewById(R.id.view_jky_player_center_play);
		status = (TextView) findViewById(R.id.view_jky_player_tv_status);
		continueButton = (TextView) findViewById(R.id.view_jky_player_tv_continue);
		centerPlay.setImageResource(R.mipmap.player_page_full_play);
		centerPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playing) {
					stop();
				} else {
					sta();
				}
			}
		});
		// Playing on mobile data was accepted: the app records it, then playback goes on.
		continueButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().getContentResolver().notifyChange(Uri.parse("content://checkWiFi"), null);
				status.setVisibility(GONE);
				continueButton.setVisibility(GONE);
				centerControl.setVisibility(VISIBLE);
				sta();
			}
		});
	}

	public SuperPlayer setNetChangeListener(boolean on) {
		return this;
	}

	public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
		netChangeListener = listener;
		return this;
	}

	public SuperPlayer onPrepared(OnPreparedListener listener) {
		return this;
	}

	public SuperPlayer onComplete(Runnable callback) {
		return this;
	}

	public SuperPlayer onInfo(OnInfoListener listener) {
		return this;
	}

	public SuperPlayer onError(OnErrorListener listener) {
		return this;
	}

	public void setLive(boolean live) {
	}

	public void setScaleType(String scaleType) {
	}

	public void setPlayerWH(int width, int height) {
	}

	public void setShowNavIcon(boolean show) {
		navIcon.setVisibility(show ? VISIBLE : GONE);
	}

	public void showCenterControl(boolean show) {
		centerControl.setVisibility(show ? VISIBLE : GONE);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void showStatus(String text, String button) {
		centerControl.setVisibility(GONE);
		status.setText(text);
		status.setVisibility(VISIBLE);
		continueButton.setText(button);
		continueButton.setVisibility(VISIBLE);
	}

	public void play(String url, int positionMs) {
		this.url = url;
		playing = false;
		position = positionMs;
		status.setVisibility(GONE);
		continueButton.setVisibility(GONE);
		sta();
		NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			netChangeListener.onDisConnect();
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			netChangeListener.onWifi();
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			netChangeListener.onMobile();
		} else {
			netChangeListener.onNoAvailable();
		}
	}

	public void sta() {
		if (url != null && !playing) {
			startedAt = SystemClock.uptimeMillis();
			setPlaying(true);
		}
	}

	public void stop() {
		if (playing) {
			position = getCurrentPosition();
			setPlaying(false);
		}
	}

	private void setPlaying(boolean on) {
		playing = on;
		centerPlay.setImageResource(on ? R.mipmap.player_page_full_stop : R.mipmap.player_page_full_play);
		getContext().getContentResolver().notifyChange(Uri.parse("content://playData"), null);
	}

	public boolean isPlaying() {
		return playing;
	}

	public int getCurrentPosition() {
		return playing ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
	}

	public void onPause() {
		pausedByHost = playing;
		stop();
	}

	public void onResume() {
		if (pausedByHost) {
			pausedByHost = false;
			sta();
		}
	}

	public void onDestroy() {
		stop();
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	// There is no full screen to leave, so the back press goes to the activity.
	public boolean onBackPressed() {
		return false;
	}
}

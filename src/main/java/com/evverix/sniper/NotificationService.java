/*
 * Polls a notification endpoint on a background thread and posts a status-bar notification when
 * the server returns a message while the game activity is not in front. onStartCommand builds the
 * notification, HTTP client and pending intent, restores the last notification time from the
 * MonsterData preferences, and then starts MessageThread. Each loop sleeps sleepMin minutes and
 * then calls getServerMessage. That method fetches JSON, updates sleepMin and, on success, saves
 * the server's currTime so the next request carries it as lastTime. onDestroy stops the loop.
 */
package com.evverix.sniper;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.evverix.sniper.Main.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NotificationService extends Service {

	/**
	 * A fixed ID means each new notification replaces the previous one instead of stacking.
	 */
	public static final int messageNotificationID = 1000;

	private static String TAG = NotificationService.class.getName();

	private HttpClient client;

	private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private Notification messageNotification = null;
	private NotificationManager messageNotificationManager = null;

	/**
	 * Sent as lastTime, and 0 until a value has been stored.
	 */
	private long lastNotificationTime = 0L;
	/**
	 * The poll interval in minutes starts at 1 and is replaced by the sleepMin of every parsed
	 * server response.
	 */
	private int sleepMin = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		messageNotification = new Notification();
		messageNotification.icon = R.drawable.icon;
		messageNotification.tickerText = "";
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once the user taps it.
		messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		messageNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		client = new DefaultHttpClient();

		// Tapping the notification opens AppActivity through this pending intent.
		messageIntent = new Intent(this, AppActivity.class);
		messagePendingIntent = PendingIntent.getActivity(this, 0,
				messageIntent, 0);

		// 读取数据
		SharedPreferences prf = this.getSharedPreferences("MonsterData", Context.MODE_PRIVATE);
		// The same key is written by getServerMessage after each successful poll, so the value
		// survives restarts of the service.
		lastNotificationTime = prf.getLong("lastNotificationTime", 0);

		Log.d(TAG, "local lastNotificationTime = " + lastNotificationTime);
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();

		return super.onStartCommand(intent, flags, startId);
	}

	private boolean isTopActivity(String className) {
		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);

		// Only one task is requested, so this compares against the top activity of the foreground
		// task.
		String topActivity = runningTaskInfos.get(0).topActivity
				.getClassName();
		Log.d(TAG, "topActivity = " + topActivity);

		return topActivity.equals(className);

	}

	@Override
	public void onDestroy() {
		// Clearing the flag ends the loop, and interrupt wakes the thread from sleep. The
		// InterruptedException is caught inside the loop, and the while check then exits.
		messageThread.isRunning = false;
		messageThread.interrupt();
		super.onDestroy();
	}

	class MessageThread extends Thread {

		public volatile boolean isRunning = true;

		@Override
		public void run() {

			while (isRunning) {

				try {

					// The thread sleeps before the first request, so the first poll happens
					// sleepMin minutes after start; for example, sleepMin 5 gives 300000 ms.
					Thread.sleep(sleepMin * 60 * 1000);

					String serverMessage = getServerMessage();
					// 发送通知栏
					if (serverMessage != null && !"".equals(serverMessage)
							&& !isTopActivity(AppActivity.class.getName())) {

						messageNotification.setLatestEventInfo(
								getApplicationContext(), "反恐狙神",
								serverMessage, messagePendingIntent);

						messageNotificationManager.notify(messageNotificationID,
								messageNotification);

					}

				} catch (Exception e) {
					// Any failure, including an interrupted sleep, is logged, and the loop
					// continues while isRunning stays true.
					e.printStackTrace();
				}

			}
		}

	}
	
	public String getServerMessage() {
		
		// This stays empty unless the server reports result "0", so every error path returns "".
		String resultStr = "";
		HttpGet getRequest = new HttpGet(
			      "http://notify.example/GetNotificationMessage?gameId=10003&lastTime="+lastNotificationTime);

		try {
			HttpResponse response = client.execute(getRequest);

			if (response == null) {
				return resultStr;
			}

			HttpEntity entity = response.getEntity();

			InputStream content = null;
			try {
				content = entity.getContent();
				BufferedReader in = new BufferedReader(new InputStreamReader(content));

				String line = "";
				StringBuffer strList = new StringBuffer();
				// Lines are joined without separators before the whole body is parsed as one JSON
				// object.
				while ((line = in.readLine()) != null) {
					strList.append(line);
				}
				String value = strList.toString();

				JSONObject json = new JSONObject(value);
				String result = (String) json.get("result");
				String msg = (String) json.get("msg");
				// sleepMin changes even when result is not "0". A missing key or wrong type throws
				// here and is caught below, which leaves the earlier values in place.
				sleepMin = (Integer) json.get("sleepMin");
				Log.d(TAG, "result = "+result+" msg = "+msg+" sleepMin = "+sleepMin);
				// Only result "0" advances and persists lastNotificationTime, so any other result
				// sends the same lastTime again on the next poll.
				if (result.equals("0")) {
					lastNotificationTime = (Long) json.get("currTime");
					Log.d(TAG, "remote lastNotificationTime = " + lastNotificationTime);
					SharedPreferences prf = this.getSharedPreferences("MonsterData", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prf.edit();
					editor.putLong("lastNotificationTime", lastNotificationTime);
					editor.commit();
					
					resultStr = msg;
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed whether or not parsing succeeded.
				if (content != null) {
					try {
						content.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return resultStr;
	}
}

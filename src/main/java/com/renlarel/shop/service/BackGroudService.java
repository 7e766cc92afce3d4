/*
 * Keeps a long-lived push connection to the message server and turns each pushed JSON line into
 * either a status-bar notification or a system-overlay dialog. A background thread checks every 10
 * seconds and, while the user is logged in and no server acknowledgement has arrived, opens a MINA
 * text-line connection. That connection's handler logs in, sends heartbeats and parses incoming
 * lines into Messages for a main-thread Handler, which shows a dialog when the app is in the
 * foreground and a notification otherwise. The network thread sets the static screen code
 * isToDialogFramgentType, and showNotification and the dialog buttons read it later to pick the
 * target screen. CountDownTimer instances repeat reminder sounds every three minutes until a
 * fifteen-minute order timeout clears their stored flags.
 */
package com.renlarel.shop.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.app.AppContext;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.AppUtils;
import unnamed.ShopStorage;
import unnamed.UserStorage;

public class BackGroudService extends Service {

	private static final String TAG = "BackGroudService";
	/**
	 * Public and static, so it holds the session from the most recent successful connect for the
	 * whole process.
	 */
	public static IoSession session;
	IoConnector connector;
	/**
	 * Becomes true only when the server replies with status 0, and false when the session reports
	 * an exception or closes; while it is false the connect thread calls startPushServer on every
	 * 10-second pass.
	 */
	public static boolean PUSH_SERVER_CONNECT = false;

	String MSG_HOST_IP = AppContext.getMsgHostIp();
	private int MSG_HOST_POST = AppContext.getMsgHostPort();
	private Thread connectThread;
	/**
	 * Cleared in onDestroy; the connect thread checks it once per pass, so the thread can still
	 * finish its current 10-second sleep first.
	 */
	boolean running = true;
	private NotificationManager manager;
	/**
	 * Used as both the notification id and the PendingIntent request code, then incremented, so
	 * each notification keeps its own intent and extras instead of replacing the previous one.
	 */
	private int notificationId = 0;
	Handler handler;
	/**
	 * Screen code written by the network thread in messageReceived and read by showNotification
	 * and the dialog buttons; it is reset to 0 after a notification is posted or after the
	 * dialog's view button is pressed.
	 */
	public static int isToDialogFramgentType = 0;
	/**
	 * Intent extra key under which the screen code is passed to the opened activity.
	 */
	public static String MyFIRSTFRAGMENT = "MyFirstFagment";
	MediaPlayer mMediaPlayer;
	/**
	 * Dialog style for the current message: 6, 8, 10, 11 and 101 get special handling in
	 * showDialog, and any other value gets the close/view dialog.
	 */
	private int DialogtypeUmn = 0;
	// 周期是三分钟的倒计时
	TimeCount robTimeCount = null;
	TimeCount selectTimeCount = null;
	// 订单超时十五分钟
	private TimeCount orderTimeOutTimeCount = null;
	/**
	 * True while the rob reminder timer is ticking, which tells showNotification to leave that
	 * timer running instead of replacing it.
	 */
	private boolean robBusinessFlag = false;
	private boolean lifeSelectFlag = false;
	/**
	 * Reminder period in milliseconds: 180000 ms is 3 minutes.
	 */
	long interval_time_notify = 180000;
	String procuctId = "";

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate() {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		startConnectSocket();
		super.onCreate();
		// Created in onCreate on the main thread, so handleMessage runs on the main looper; what 0
		// selects a notification, what 1 a dialog, and arg1 carries the message code.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String content = msg.getData().getString("content");
				final String extraParam = msg.getData().getString("extraParam");
				super.handleMessage(msg);

				// Messages with empty content are dropped on both paths.
				if (!TextUtils.isEmpty(content)) {
					switch (msg.what) {
					// 状态栏
					case 0:
						showNotification("示例应用", content, 0, msg.arg1, extraParam);
						break;
					// showDialog弹框
					case 1:
						final Message temp = msg;

						final String content_msg = content;

						// Posting again queues the dialog behind the current message instead of
						// showing it inside handleMessage.
						new Handler(Looper.getMainLooper()).post(new Runnable() {

							@Override
							public void run() {
								showDialog(content_msg, temp.arg1, extraParam);
							}
						});
						break;
					}
				}
			}
		};
	}

	/**
	 * 启动socket服务
	 */
	final void startPushServer() {
		// A new connector is built on every attempt; the line codec makes each write and each
		// received message one UTF-8 text line.
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(5000);
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName("UTF-8"))));
		// When neither a read nor a write has happened for CLIENT_HEART_TIME, MINA calls
		// sessionIdle, which sends the heartbeat.
		connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, NoticeMsg.CLIENT_HEART_TIME);

		// 连接服务成功后发送此消息
		MinaClientHandler handler = new MinaClientHandler("{\"channelNo\":\"04\",\"memberPhone\":\""
				+ UserStorage.getUserContactPhone(getApplicationContext()) + "\",\"status\":2}");
		// The status 2 line built above is written from sessionOpened as soon as the socket opens;
		// it carries the stored contact phone.
		connector.setHandler(handler);

		try {
			ConnectFuture cf = connector.connect(new InetSocketAddress(MSG_HOST_IP, MSG_HOST_POST));
			// Blocks the connect thread for up to the 5-second timeout; if the connection failed,
			// getSession throws and the catch disposes this connector, so the next pass builds a
			// new one.
			cf.awaitUninterruptibly();
			session = cf.getSession();
			Logger.debug(TAG, "MSG_HOST_IP = " + MSG_HOST_IP);
			Logger.debug(TAG, "MSG_HOST_POST = " + MSG_HOST_POST);
			Logger.debug(TAG, "session连接成功,id:" + session.getId());
		} catch (Exception e) {
			connector.dispose();
			Logger.debug(TAG, "exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "==backGroundService onDestroy==");
		cancelNotification();
		running = false;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * 连接socket服务
	 */
	private void startConnectSocket() {
		connectThread = new Thread() {

			public void run() {
				while (running) {
					try {
						// Connects only while no status-0 reply has been seen and a network is
						// available; the host is read again in case it was empty when the field
						// was initialized.
						if (!PUSH_SERVER_CONNECT && NetworkUtils.isNetworkAvailable(BackGroudService.this)) {
							if (TextUtils.isEmpty(MSG_HOST_IP)) {
								MSG_HOST_IP = AppContext.getMsgHostIp();
							}
							// Connects only for a logged-in user; otherwise the loop just keeps
							// checking.
							if (UserStorage.isLoggedIn(getApplicationContext())) {
								startPushServer();
								Logger.debug(TAG, "=========startPushServer==========");
							}
						}
						// Fixed 10-second pause between checks; an exception in the body is
						// printed and the loop continues.
						sleep(10000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		connectThread.start();
	}

	/**
	 * 消息通知
	 */
	public void showNotification(String title, String text, int nuber, int parmType, String extraParam) {

		Intent intent;
		// Type 9 opens AuditKillActivity with the pushed extraParam as productId; every other type
		// opens HomeFragmentHost.
		if (isToDialogFramgentType == 9) {
			intent = new Intent(BackGroudService.this, AuditKillActivity.class);
			procuctId = String.valueOf(extraParam);
			intent.putExtra("productId", procuctId);
			intent.putExtra(MyFIRSTFRAGMENT, 9);
		} else {
			intent = new Intent(BackGroudService.this, HomeFragmentHost.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		if (BackGroudService.isToDialogFramgentType == 3) {
			intent.putExtra(MyFIRSTFRAGMENT, 3);

			// A reminder timer that exists but is not ticking is discarded, while a ticking one
			// keeps its remaining time, so a second type-3 message inside the three minutes does
			// not push the reminder back.
			if (selectTimeCount != null && !lifeSelectFlag) {
				selectTimeCount.cancel();
				selectTimeCount = null;
			}

			// This stored flag is what the timer's onFinish checks before replaying the sound; the
			// order timeout clears it.
			UserStorage.saveSelectNotifiFlag(BackGroudService.this, true);
			if (selectTimeCount == null) {
				selectTimeCount = new TimeCount(interval_time_notify, 1000, 1);
				selectTimeCount.start();
			}
		} else if (BackGroudService.isToDialogFramgentType == 4) {
			intent.putExtra(MyFIRSTFRAGMENT, 4);
		} else if (BackGroudService.isToDialogFramgentType == 1) {
			intent.putExtra(MyFIRSTFRAGMENT, 1);
			if (robTimeCount != null && !robBusinessFlag) {
				robTimeCount.cancel();
				robTimeCount = null;
			}

			// Same scheme as type 3, but with the rob reminder timer and its own stored flag.
			UserStorage.saveNotifiFlag(BackGroudService.this, true);
			if (robTimeCount == null) {
				robTimeCount = new TimeCount(interval_time_notify, 1000, 0);
				robTimeCount.start();
			}

			// Each type-1 message restarts the 15-minute timeout from the full 15*60*1000 = 900000
			// ms, because cancel followed by start begins the countdown again.
			if (orderTimeOutTimeCount == null) {
				orderTimeOutTimeCount = new TimeCount(15 * 60 * 1000, 1000, 2);
				orderTimeOutTimeCount.start();
			} else {
				orderTimeOutTimeCount.cancel();
				orderTimeOutTimeCount.start();
			}
		} else if (BackGroudService.isToDialogFramgentType == 6) {
			intent.putExtra(MyFIRSTFRAGMENT, 6);
		} else if (BackGroudService.isToDialogFramgentType == 8) {
			intent.putExtra(MyFIRSTFRAGMENT, 8);
		} else if (BackGroudService.isToDialogFramgentType == 10) {
			intent.putExtra(MyFIRSTFRAGMENT, 10);
		} else if (BackGroudService.isToDialogFramgentType == 11) {
			intent.putExtra(MyFIRSTFRAGMENT, 11);
		} else if (BackGroudService.isToDialogFramgentType == 101) {
		}

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

		// 创建一个PendingIntent来启动一个Activity

		PendingIntent pendingIntent = PendingIntent.getActivity(BackGroudService.this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// DEFAULT_ALL adds the default sound, vibration and lights, and auto-cancel removes the
		// notification once it is tapped.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BackGroudService.this).setLargeIcon(bmp)
				.setTicker("示例应用").setContentTitle(title).setContentText(text).setContentInfo("示例应用").setNumber(notificationId).setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();
		manager.notify(notificationId, notification);
		notificationId++;
		bmp.recycle();
		// After this reset, a later message with an unmapped type still reads 0 here and opens the
		// home screen with no extra.
		isToDialogFramgentType = 0;
	}

	// 取消通知
	private void cancelNotification() {
		Logger.debug(TAG, "notification取消了");
		// cancelAll removes every notification this app has posted, not only the latest one.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		manager.cancelAll();
	}

	/**
	 * Session callbacks for one connector: it logs in on open, sends heartbeats on idle, and turns
	 * server lines into Handler messages.
	 */
	class MinaClientHandler extends IoHandlerAdapter {
		public IoSession ioSession = null;
		private NoticeMsg noticeMsg = null;

		private String message;

		public MinaClientHandler(String message) {
			super();
			this.message = message;
		}

		@Override
		public void sessionOpened(IoSession session) throws Exception {
			// The login line is the first thing written on every new session.
			session.write(message);
			this.ioSession = session;
		}

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
			Logger.debug(TAG, "exception occurred!--" + cause.getMessage());
			cause.printStackTrace();
			PUSH_SERVER_CONNECT = false;
		}

		@Override
		public void sessionCreated(IoSession session) throws Exception {
			session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, NoticeMsg.CLIENT_HEART_TIME);
		}

		@Override
		public void sessionClosed(IoSession session) throws Exception {
			Logger.debug(TAG, "===session closed ==");
			PUSH_SERVER_CONNECT = false;
			// Clears the flag so the connect thread reconnects on its next pass, and disposes
			// whichever connector the field holds at that moment.
			connector.dispose();

		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
			// The heartbeat is a status 4 line, sent each time both directions have been idle for
			// CLIENT_HEART_TIME.
			if (status == IdleStatus.BOTH_IDLE) {
				session.write("{\"channelNo\":\"04\",\"memberPhone\":\"" + UserStorage.getUserContactPhone(getApplicationContext())
						+ "\",\"status\":4}");
				Logger.debug(TAG, "发送心跳");
			}
		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			String msgStr = message.toString();
			// Keeps the text up to and including the first closing brace, so
			// {"status":1,"type":"0001"}xyz becomes just the JSON object before Gson parses it.
			msgStr = msgStr.substring(0, msgStr.indexOf("}") + 1);
			Logger.debug(TAG, "message from server:" + msgStr);
			noticeMsg = new Gson().fromJson(msgStr, NoticeMsg.class);
			// 服务器返回连接成功
			if (noticeMsg.getStatus() == 0) {
				// Status 0 is the server's connect acknowledgement: it stops the reconnect loop
				// and produces no notification or dialog.
				PUSH_SERVER_CONNECT = true;
				return;
			}

			// Every other message is answered with the status 2 line before it is dispatched, even
			// when its type turns out to be empty.
			session.write("{\"channelNo\":\"04\",\"memberPhone\":\"" + UserStorage.getUserContactPhone(getApplicationContext())
					+ "\",\"status\":2}");

			Message mes = new Message();

			// An empty type sends nothing to the Handler.
			if (!TextUtils.isEmpty(noticeMsg.getType())) {
				Log.i("noti", "======" + noticeMsg.getType());
				// DialogtypeUmn stays 0 for 0001, 0003 and 0005, which gives them the close/view
				// dialog; an unrecognised type also leaves arg1 at 0 and isToDialogFramgentType at
				// its previous value.
				DialogtypeUmn = 0;
				// 抢单
				if (noticeMsg.getType().equals("0001"))
				{
					mes.arg1 = 1;
					isToDialogFramgentType = 1;
				} else if (noticeMsg.getType().equals("0003"))
				{
					mes.arg1 = 3;
					isToDialogFramgentType = 3;
				} else if (noticeMsg.getType().equals("0005"))
				{
					mes.arg1 = 5;
					// 0005 is the one code whose screen code differs from arg1: arg1 is 5, but the
					// screen code is 4.
					isToDialogFramgentType = 4;

				} else if (noticeMsg.getType().equals("0006"))
				{
					mes.arg1 = 6;
					DialogtypeUmn = 6;
					isToDialogFramgentType = 6;

				} else if (noticeMsg.getType().equals("0008"))
				{
					mes.arg1 = 8;
					DialogtypeUmn = 8;
					isToDialogFramgentType = 8;

				} else if (noticeMsg.getType().equals("0009"))
				{
					mes.arg1 = 9;
					DialogtypeUmn = 9;
					isToDialogFramgentType = 9;

				} else if (noticeMsg.getType().equals("0010"))
				{
					// 0010 and 0011 both store a shop status, 2 and 3 respectively, and broadcast
					// two refresh actions to the auth screens before showing their one-button
					// dialog.
					mes.arg1 = 10;

					DialogtypeUmn = 10;
					isToDialogFramgentType = 10;

					// 修改添状态
					ShopStorage.updateShopStatus(getApplicationContext(), "2");
					// 跟新用户认证状态
					BackGroudService.this.sendBroadcast(new Intent("IdentityAuthActivity.FRESH_CHANGE_STATUS_ACTION"));
					BackGroudService.this.sendBroadcast(new Intent("MoreFragment.updata.auth.state.receiver"));

				} else if (noticeMsg.getType().equals("0011"))
				{
					// 修改添状态
					ShopStorage.updateShopStatus(getApplicationContext(), "3");
					// 跟新用户认证状态
					BackGroudService.this.sendBroadcast(new Intent("IdentityAuthActivity.FRESH_CHANGE_STATUS_ACTION"));
					BackGroudService.this.sendBroadcast(new Intent("MoreFragment.updata.auth.state.receiver"));
					mes.arg1 = 11;
					DialogtypeUmn = 11;
					isToDialogFramgentType = 11;
				} else if (noticeMsg.getType().equals("0101"))
				{
					// 0101 only triggers the trade-details refresh: showDialog does nothing for
					// DialogtypeUmn 101, and showNotification adds no extra for it.
					BackGroudService.this.sendBroadcast(new Intent("TradeDetailsActivity.refresh"));
					mes.arg1 = 101;
					DialogtypeUmn = 101;
					isToDialogFramgentType = 101;

				}

				// 在前台运行
				if (AppUtils.isAppInForeground(getApplicationContext()))
					mes.what = 1;
				else
					mes.what = 0;

				// Only content and extraParam travel in the Bundle; the screen code goes through
				// the static field, so the Handler reads whatever value is current when it runs.
				Bundle data = new Bundle();
				data.putString("content", noticeMsg.getContent());
				data.putString("extraParam", noticeMsg.getExtraParam());
				mes.setData(data);
				handler.sendMessage(mes);
			}
		}

	}

	/**
	 * Runs on the main thread; the dialog uses the application context with a system-alert window
	 * type because a service has no activity window to attach it to.
	 */
	public void showDialog(String content, int parmType, final String extraParam) {

		if (TextUtils.isEmpty(content))
			return;
		if (DialogtypeUmn != 101) {
			if (BackGroudService.isToDialogFramgentType == 1
					|| BackGroudService.isToDialogFramgentType == 3) {
				try {
					// The default notification ringtone player is created once and reused for
					// later type-1 and type-3 dialogs; the null check covers a ringtone that could
					// not be loaded.
					if (mMediaPlayer == null) {
						mMediaPlayer = MediaPlayer.create(this,
								RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
					}
					// create() returns a prepared player
					if (mMediaPlayer != null) {
						mMediaPlayer.start();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
			builder.setMessage(content);

			if (DialogtypeUmn == 6) {
				// Reset before the dialog is built, so the next message starts from 0 however this
				// dialog is closed.
				DialogtypeUmn = 0;
				builder.setNeutralButton("知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The order refresh broadcast is sent only when the button is pressed, not
						// when the dialog appears.
						BackGroudService.this.sendBroadcast(new Intent("com.renlarel.shop_fragment.order.refresh.five"));
						dialog.dismiss();

					}

				});
				AlertDialog alertDialog = builder.create();
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alertDialog.show();
			} else if (DialogtypeUmn == 8
					|| DialogtypeUmn == 10
					|| DialogtypeUmn == 11) {
				DialogtypeUmn = 0;

				builder.setNeutralButton("知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
				AlertDialog alertDialog = builder.create();
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alertDialog.show();
			} else {
				builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					// int which指的是 哪个点击了对话框,比如是某个按钮
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

				builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent mainIntent = null;

						// The screen code is read when the button is pressed, not when the dialog
						// was built.
						if (isToDialogFramgentType == 9) {
							procuctId = String.valueOf(extraParam);
							mainIntent = new Intent(BackGroudService.this, AuditKillActivity.class);
							mainIntent.putExtra("productId", procuctId);
						} else {
							mainIntent = new Intent(BackGroudService.this, HomeFragmentHost.class);
						}

						// NEW_TASK is required to start an activity from a service context;
						// CLEAR_TOP brings an existing instance forward.
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

						// Only codes 1, 3, 4 and 6 get an extra here; type 9 is told apart by the
						// activity class alone.
						if (BackGroudService.isToDialogFramgentType == 3) {
							mainIntent.putExtra(MyFIRSTFRAGMENT, 3);

						} else if (BackGroudService.isToDialogFramgentType == 4) {
							mainIntent.putExtra(MyFIRSTFRAGMENT, 4);
						} else if (BackGroudService.isToDialogFramgentType == 1) {
							mainIntent.putExtra(MyFIRSTFRAGMENT, 1);
						} else if (BackGroudService.isToDialogFramgentType == 6) {
							mainIntent.putExtra(MyFIRSTFRAGMENT, 6);
						}

						System.out.println("isToDialogFramgentType=" + isToDialogFramgentType);
						startActivity(mainIntent);
						dialog.dismiss();
						isToDialogFramgentType = 0;
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alertDialog.show();
			}

		}
	}

	/**
	 * Countdown whose finish plays a reminder clip and, once the clip completes, starts a
	 * replacement timer, giving a repeating reminder while the matching stored flag stays true.
	 */
	class TimeCount extends CountDownTimer {

		public static final int ROB_BUSINESS = 0;
		public static final int LIFE_SELECT = 1;
		public static final int ORDER_TIME_OUT = 2;

		/**
		 * These players belong to each TimeCount instance, and a new one is created on each
		 * finish.
		 */
		MediaPlayer mediaPlayer1;
		MediaPlayer mediaPlayer2;
		// 超时标志：抢一单 =0 or 一生一世 = 1
		private int nowFlag = 0;

		/**
		 * @param millisInFuture
		 *            ：总时长 millisInFuture
		 * @param countDownInterval
		 *            ：间隔 1000
		 * @param nowFlag
		 *            :超时标志：0=抢单 : 1=一生一世 ; 2=十五分钟取消订单
		 */
		public TimeCount(long millisInFuture, long countDownInterval, int nowFlag) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.nowFlag = nowFlag;

		}

		@Override
		public void onFinish() {// 计时完毕时触发

			if (nowFlag == ROB_BUSINESS) {

				// Marked as not ticking, so a message that arrives during playback makes
				// showNotification replace this timer.
				robBusinessFlag = false;

				boolean flag = UserStorage.getNotifiFlag(BackGroudService.this);

				// Example: a 0001 message at t=0 saves the flag and starts a 180000 ms timer; at 3
				// minutes the rob clip plays, and its completion starts another 3-minute timer.
				// This repeats until the 15-minute order timeout clears the flag, and the next
				// finish then cancels the timer instead.
				if (flag) {
					try {
						mediaPlayer1 = MediaPlayer.create(BackGroudService.this, R.raw.rob_business_media);
						mediaPlayer1.start();
						mediaPlayer1.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// The next countdown starts only after the clip ends, so the gap
								// between plays is the clip length plus 3 minutes.
								mediaPlayer1.release();
								if (robTimeCount != null) {
									robTimeCount.cancel();
									robTimeCount = null;
								}
								// new 一个新的计时 倒计时
								robTimeCount = new TimeCount(interval_time_notify, 1000, ROB_BUSINESS);
								robTimeCount.start();
							}
						});

						mediaPlayer1.setOnErrorListener(new OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {

								Logger.debug("zhangsan", "setOnErrorListener");
								return false;
							}
						});

					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With the flag off the reminder stops, and the field is cleared so
					// showNotification builds a fresh timer next time.
					if (robTimeCount != null) {
						robTimeCount.cancel();
						robTimeCount = null;
					}
				}

			} else if (nowFlag == LIFE_SELECT) {

				// Same cycle as the rob reminder, with the life-select clip, flag and timer field.
				lifeSelectFlag = false;

				boolean selectFlag = UserStorage.getSelectNotifiFlag(BackGroudService.this);
				if (selectFlag) {
					try {
						mediaPlayer2 = MediaPlayer.create(BackGroudService.this, R.raw.life_select_media);
						mediaPlayer2.start();
						mediaPlayer2.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mediaPlayer2.release();
								if (selectTimeCount != null) {
									selectTimeCount.cancel();
									selectTimeCount = null;
								}
								// new 一个新的计时 倒计时
								selectTimeCount = new TimeCount(interval_time_notify, 1000, LIFE_SELECT);
								selectTimeCount.start();
							}
						});

						mediaPlayer2.setOnErrorListener(new OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {

								Logger.debug("zhangsan", "setOnErrorListener----LIFE_SELECT");
								return false;
							}
						});

						mediaPlayer2.setOnInfoListener(new OnInfoListener() {

							@Override
							public boolean onInfo(MediaPlayer mp, int what, int extra) {

								Logger.debug("zhangsan", "消息类型===" + what);

								return false;
							}
						});

					} catch (IllegalStateException e) {
						Logger.debug("zhangsan", "IllegalStateException");
						e.printStackTrace();
					}
				} else {
					if (selectTimeCount != null) {
						selectTimeCount.cancel();
						selectTimeCount = null;
					}
				}

			} else if (nowFlag == ORDER_TIME_OUT) {

				// Clearing both stored flags stops both reminders at their next finish; only the
				// rob timer is also cancelled at once.
				UserStorage.saveNotifiFlag(BackGroudService.this, false);
				UserStorage.saveSelectNotifiFlag(BackGroudService.this, false);
				robBusinessFlag = false;
				lifeSelectFlag = false;
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
				if (robTimeCount != null) {
					robTimeCount.cancel();
					robTimeCount = null;
				}

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			if (nowFlag == ROB_BUSINESS) {
				// Ticks mark the timer as running, so showNotification keeps it instead of
				// replacing it; every 1000 ms the remaining seconds are logged.
				robBusinessFlag = true;
				Logger.debug("zhangsan", "ROB_BUSINESS倒计时---" + millisUntilFinished / 1000);
			} else if (nowFlag == LIFE_SELECT) {
				lifeSelectFlag = true;
				Logger.debug("zhangsan", "LIFE_SELECT倒计时---" + millisUntilFinished / 1000);
			} else if (nowFlag == ORDER_TIME_OUT) {
				Logger.debug("zhangsan", "ORDER_TIME_OUT倒计时---" + millisUntilFinished / 1000);
			}
		}

	}

}

/*
 * Plays a list of Mp3Info through SoundPlayerService and mirrors the playback position on a
 * SeekBar, or shows a 0-100 download percent in DOWNLOAD_MODE. doStartPlay, or a play tap while no
 * service is connected, binds the service and starts a thread that waits for onServiceConnected.
 * That thread then hands off to mPlayHandler, which passes the list to the service, sets the bar's
 * maximum to the track duration and starts polling. Polling runs as a chain:
 * UpdatePositionRunnable reads the position, mUpdatePositionHandler writes it to the bar, and the
 * bar's listener reposts the runnable 500 ms later. The drag listener, the polling chain and the
 * completion broadcast all share canUpdate and currentProgress.
 */
package com.belvenix.hgs.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.medioplay.ISoundPlayerService;
import com.belvenix.hgs.medioplay.Mp3Info;
import com.belvenix.hgs.medioplay.SoundPlayerService;

import java.util.List;

/**
 * Compound view that plays a list of Mp3Info through a bound ISoundPlayerService, or shows
 * download percent when set to DOWNLOAD_MODE. A broadcast receiver is registered on construction
 * and only removed by doUnlinkPlay, so the owner must call it when done.
 */
public class WidgetSoundPlayer extends LinearLayout{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private SeekBar mSbSoundBar;
	private ImageView mIvPlay;
	private TextView mBtnPlayOrPause;
	private TextView mbtnHidden;
	/** 播放服务代理类对象；mInitPlayEnvironment 的线程等它由主线程设好，故为 volatile */
	private volatile ISoundPlayerService mMediaPlayerService = null;
	/** 更新进度条标记 */
	private boolean canUpdate = true;
	/** seekbar 进度 */
	private int currentProgress = 0;
	private IntentFilter intentFilter = null;
	private ServiceMSGReceiver receiver = null;
	public static final int DOWNLOAD_MODE = 0;
	public static final int PLAYSOUND_MODE = 1;
	/**初始化播放的mp3列表**/
	private List<Mp3Info> mMp3PlayList;
	private InitMp3Control mInitMp3Control;
	/**
	 * One shared instance, so every removeCallbacks in this view cancels the same pending poll; it
	 * stays null until the first mPlayHandler message.
	 */
	private UpdatePositionRunnable mUpdatePositionRunnable;
	/**
	 * 音乐播放服务的连接
	 */
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Setting the proxy here is what releases the waiting loop in mInitPlayEnvironment.
			mMediaPlayerService = ISoundPlayerService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mMediaPlayerService = null;
		}
	};
	/**
	 * Created in a field initializer, so it runs on the looper of the thread that builds the view,
	 * normally the UI thread, where the SeekBar may be touched. While canUpdate is false it skips
	 * the update, so a late poll cannot move the thumb during a drag, a pause or after completion.
	 */
	private Handler mUpdatePositionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (canUpdate) {
				mSbSoundBar.setProgress(currentProgress);
			}
		}
	};
	private Runnable mInitPlayEnvironment = new Runnable() {

		@Override
		public void run() {
			try {
				// Gives the bind a head start before the loop below begins checking the proxy.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 等待服务绑定完成
			while (mMediaPlayerService == null) {
			}
			// Views must be changed on the UI thread, so the setup work is handed to mPlayHandler
			// instead of being done on this thread.
			mPlayHandler.sendEmptyMessage(0);
		}
	};
	private Handler mPlayHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// startPlay gives the service the list before initPlayControl asks it for the duration
			// that becomes the bar's maximum.
			startPlay();
			initPlayControl();
			mUpdatePositionRunnable = new UpdatePositionRunnable();
			// Starts the polling chain after 5 ms; later rounds are rescheduled by
			// onProgressChanged.
			mUpdatePositionHandler.postDelayed(mUpdatePositionRunnable, 5);
		}
	};
	private OnClickListener playOrPauseClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Until a list has been given, a tap calls the InitMp3Control callback instead of
			// toggling playback; with no callback set, the tap does nothing.
			if(mMp3PlayList==null){
				if(mInitMp3Control!=null) mInitMp3Control.initMp3List();
			}else{
				playOrPause();
			}
		}
	};
	private OnClickListener hiddenClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doShowPlayView(View.GONE);
		}
	};
	
	public InitMp3Control getmInitMp3Control() {
		return mInitMp3Control;
	}

	public void setmInitMp3Control(InitMp3Control mInitMp3Control) {
		this.mInitMp3Control = mInitMp3Control;
	}

	public WidgetSoundPlayer(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		initView();
	}
	
	public WidgetSoundPlayer(Context mContext,AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;
		initView();
	}

	private void initView(){
		mLayoutInflater = LayoutInflater.from(mContext);
		View ll = mLayoutInflater.inflate(R.layout.widget_sound_play, this);
		mSbSoundBar = (SeekBar) ll.findViewById(R.id.soundBar);
		mIvPlay = (ImageView) ll.findViewById(R.id.ivsound);
		mBtnPlayOrPause = (TextView) ll.findViewById(R.id.btnplayorpaluse);
		mbtnHidden = (TextView) ll.findViewById(R.id.btnhidden);
		mBtnPlayOrPause.setOnClickListener(playOrPauseClick);
		mIvPlay.setOnClickListener(playOrPauseClick);
		mbtnHidden.setOnClickListener(hiddenClick);
		
		receiver = new ServiceMSGReceiver();
		// Registered with the view's context, so the receiver lives as long as that context unless
		// doUnlinkPlay runs. The service's broadcast stays in this app, so the receiver is not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(receiver, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, getIntentFilter());
		}
	}
	
	/**
	 * 设置播放模式
	 * @param mode
	 */
	public void setPlayMode(int mode){
		// DOWNLOAD_MODE puts the bar on a 0-100 scale so a percent maps straight onto it, e.g.
		// doUpdateDownloadProgress(40) fills 40 of 100. Any other mode, PLAYSOUND_MODE included,
		// only shows the play button and leaves the maximum for initPlayControl.
		switch (mode) {
		case DOWNLOAD_MODE:
			mSbSoundBar.setMax(100);
			mSbSoundBar.setProgress(0);
			mBtnPlayOrPause.setVisibility(View.GONE);
			break;
		default:
			mBtnPlayOrPause.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 更新下载进度
	 * @param percent 百分比0-100
	 */
	public void doUpdateDownloadProgress(int percent){
		// Only meaningful after setPlayMode(DOWNLOAD_MODE); in play mode the same value is read
		// against the track duration.
		mSbSoundBar.setProgress(percent);
	}
	
	/**
	 * 绑定播放服务
	 */
	private void bindService() {
		Intent intent = new Intent(mContext, SoundPlayerService.class);
		// BIND_AUTO_CREATE creates the service if needed; the proxy arrives later through
		// connection, not when this call returns.
		mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 延迟500毫秒更新播放进度
	 */
	private void setPlayPosition() {

		// Each call adds a pending poll; onProgressChanged calls this on every programmatic move,
		// which keeps the chain going.
		mUpdatePositionHandler.postDelayed(mUpdatePositionRunnable, 500);
	}

	/**
	 * 进度条滑动监听
	 */
	private void setBarListener() {

		// Resets canUpdate and replaces any earlier listener, so the repeated calls from
		// doStartPlay, initPlayControl and playOrPause leave a single listener.
		canUpdate = true;
		mSbSoundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// 手指松开的时候调
				canUpdate = true;
				try {
					// Before the service connection completes there is no player to resume.
					if (mMediaPlayerService != null) {
						// Resumes, then seeks to the value captured during the drag; because the
						// bar's maximum is the duration, progress is already in the service's
						// position units.
						mMediaPlayerService.start();
						mMediaPlayerService.SeekTo(currentProgress);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// Restarts the polling that onStartTrackingTouch removed.
				setPlayPosition();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// 手指按下去的时候调
				canUpdate = false;
				// Polling stops during the drag so a poll cannot pull the thumb back under the
				// finger.
				mUpdatePositionHandler
						.removeCallbacks(mUpdatePositionRunnable);
				try {
					if (mMediaPlayerService != null) {
						mMediaPlayerService.pause();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			/**
			 * @param progress
			 *            表示当前的进度
			 * @param fromUser
			 *            true 表示是拖动而引发，false表示为程序本身的调用
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 滚动条移动的时候调用
				if (fromUser) {
					// A user drag only records the target; the seek happens once, on release.
					currentProgress = progress;
				} else {
					// Programmatic moves come from the polling handler, so each one schedules the
					// next poll 500 ms later. SeekBar reports only real changes, so a position
					// that stops moving also ends the chain until something reposts the runnable.
					setPlayPosition();
				}
			}
		});
	}
	
	/**结束播放*/
	public void endPlay(){
		try {
			// Cancels the pending poll before stopping; this method expects the service to be
			// connected.
			mUpdatePositionHandler.removeCallbacks(mUpdatePositionRunnable);
			mMediaPlayerService.stop();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**开始播放*/
	private void startPlay(){
		try {
			// With no list, nothing is sent and the bar keeps its state; any exception from the
			// service is only logged.
			if(mMp3PlayList!=null){
				mMediaPlayerService.setFileInfo(mMp3PlayList);
				mBtnPlayOrPause.setBackgroundResource(R.drawable.btn_video_stop);
				mSbSoundBar.setProgress(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**初始化播放控制*/
	private void initPlayControl(){
		try {
			// The maximum is the service's duration, so bar progress and getCurrentPosition share
			// units.
			mSbSoundBar.setMax(mMediaPlayerService.getDuration());
			setBarListener();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**隐藏， 显示*/
	public void doShowPlayView(int visibility){
		// hiddenClick calls this with GONE; only visibility changes, so playback carries on.
		setVisibility(visibility);
	}
	
	/**
	 * Entry point for playback: stores the list, then starts the bind-and-wait path. The stop icon
	 * is shown at once, before the service is connected.
	 */
	public void doStartPlay(List<Mp3Info> mp3PlayList){
		this.mMp3PlayList = mp3PlayList;
		canUpdate = true;
		setBarListener();
		bindService();
		new Thread(mInitPlayEnvironment).start();
		mBtnPlayOrPause.setBackgroundResource(R.drawable.btn_video_stop);
	}
	
	/**销毁服务连接*/
	public void doUnlinkPlay(){
		// Runs every time; Android throws IllegalArgumentException for a receiver that is not
		// registered, so call this once per view.
		mContext.unregisterReceiver(receiver);
		// Unbinds only when a proxy exists; clearing the proxy and canUpdate keeps later polls
		// from writing to the bar.
		if (mMediaPlayerService != null) {
			mContext.unbindService(connection);
			mMediaPlayerService = null;
			canUpdate = false;
		}
	}
	
	/**
	 * Built once and reused; it matches only the service's action string.
	 */
	private IntentFilter getIntentFilter() {
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.androidmediaplayer.mediaplayerservice");
		}
		return intentFilter;
	}
	/**
	 * 播放或暂停
	 */
	private void playOrPause() {
		try {
			// When playing, this pauses, stops polling and shows the start icon. Otherwise it
			// either connects (no proxy yet) or resumes and restarts polling.
			if (mMediaPlayerService != null && mMediaPlayerService.isPlaying()) {
				canUpdate = false;
				mMediaPlayerService.pause();
				mUpdatePositionHandler.removeCallbacks(mUpdatePositionRunnable);
				mBtnPlayOrPause.setBackgroundResource(R.drawable.btn_video_start);
			} else {
				// With no proxy, for example after doUnlinkPlay, it reruns the same bind-and-wait
				// path as doStartPlay with the stored list.
				if (mMediaPlayerService == null) {
					setBarListener();
					bindService();
					new Thread(mInitPlayEnvironment).start();
				} else {
					mMediaPlayerService.start();
					setPlayPosition();
					setBarListener();
				}
				mBtnPlayOrPause.setBackgroundResource(R.drawable.btn_video_stop);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 音频播放服务消息接受器
	 * 
	 */
	private class ServiceMSGReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获得Intent中的数据
			int message = intent.getIntExtra("MEDIAPLAYERMSG", -1);

			// 3: 播放完成
			switch (message) {
			// Only message 3 is handled; a missing extra gives -1 and, like every other value, is
			// ignored.
			case 3:
				// With canUpdate false, any handler message still queued skips the bar; removing
				// callbacks drops the pending poll.
				canUpdate = false;
				currentProgress = 0;
				mSbSoundBar.setProgress(0);
				mUpdatePositionHandler
						.removeCallbacks(mUpdatePositionRunnable);
				mBtnPlayOrPause.setBackgroundResource(R.drawable.btn_video_start);
				break;
			}
		}
	}

	/**
	 * 更新播放进度
	 */
	class UpdatePositionRunnable implements Runnable {
		@Override
		public void run() {
			try {
				if (mMediaPlayerService != null) {
					// Copied into the shared field so the UI-thread handler writes the newest
					// value.
					currentProgress = mMediaPlayerService.getCurrentPosition();
				}
				// At the end of the track, progress becomes 1 rather than 0 and the start icon is
				// shown; e.g. with duration 180000 and position 180000, the bar is set to 1.
				if (currentProgress == mMediaPlayerService.getDuration()) {
					currentProgress = 1;
					mBtnPlayOrPause.setBackgroundResource(R.drawable.btn_video_start);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 在Handler中发送消息
			mUpdatePositionHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * playOrPauseClick calls initMp3List instead of playing while the view has no list.
	 */
	public static interface InitMp3Control{
		public void initMp3List();
	}

}

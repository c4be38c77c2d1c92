/*
 * Plays the list handed to setFileInfo one file after another on a single MediaPlayer; the binder,
 * the completion listener and playFile share that player together with the list, the index and the
 * prepared flag. The binder's pause, seek and query calls check mPrepared, doing nothing or
 * returning 0 or false until a file has been prepared.
 */
package com.belvenix.hgs.medioplay;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * 音频播放服务：用 MediaPlayer 依次播放 setFileInfo 给出的文件，
 * 全部播放完后发出广播 "com.androidmediaplayer.mediaplayerservice"，extra MEDIAPLAYERMSG = 3。
 */
public class SoundPlayerService extends Service {
	private static final String ACTION_PLAYER_MSG = "com.androidmediaplayer.mediaplayerservice";
	/** 播放完成 */
	private static final int MSG_COMPLETED = 3;

	private MediaPlayer mMediaPlayer;
	private List<Mp3Info> mFileList;
	/**
	 * Index of the file last passed to playFile; the completion listener advances it.
	 */
	private int mIndex = 0;
	/** MediaPlayer 已 prepare，可以 start / pause / seekTo */
	private boolean mPrepared = false;

	private final ISoundPlayerService.Stub mBinder = new ISoundPlayerService.Stub() {

		@Override
		public void start() {
			if (mPrepared) {
				mMediaPlayer.start();
			} else if (mFileList != null && mIndex < mFileList.size()) {
				// stop 之后重新准备当前文件
				playFile(mIndex);
			}
		}

		@Override
		public void pause() {
			if (mPrepared && mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			}
		}

		@Override
		public void stop() {
			// A stopped MediaPlayer needs preparing again, so clearing the flag sends the next
			// start through playFile for the same index.
			if (mPrepared) {
				mMediaPlayer.stop();
				mPrepared = false;
			}
		}

		@Override
		public void SeekTo(int msec) {
			if (mPrepared) {
				mMediaPlayer.seekTo(msec);
			}
		}

		@Override
		public int getDuration() {
			return mPrepared ? mMediaPlayer.getDuration() : 0;
		}

		@Override
		public int getCurrentPosition() {
			return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
		}

		@Override
		public boolean isPlaying() {
			return mPrepared && mMediaPlayer.isPlaying();
		}

		@Override
		public void setFileInfo(List<Mp3Info> list) {
			mFileList = list;
			// Replaces any earlier list and restarts from its first file; a null or empty list is
			// stored but nothing new is prepared.
			mIndex = 0;
			if (list != null && !list.isEmpty()) {
				playFile(0);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// With three files, the end of index 1 starts index 2, and the end of index 2
				// fails 3 < 3 and broadcasts.
				if (mFileList != null && mIndex + 1 < mFileList.size()) {
					playFile(++mIndex);
				} else {
					Intent intent = new Intent(ACTION_PLAYER_MSG);
					// Restricts the broadcast to receivers in this app.
					intent.setPackage(getPackageName());
					intent.putExtra("MEDIAPLAYERMSG", MSG_COMPLETED);
					sendBroadcast(intent);
				}
			}
		});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		mMediaPlayer.release();
		mPrepared = false;
		super.onDestroy();
	}

	/** 准备并播放列表中的第 index 个文件 */
	private void playFile(int index) {
		mPrepared = false;
		mMediaPlayer.reset();
		try {
			mMediaPlayer.setDataSource(mFileList.get(index).getPath());
			// Synchronous prepare: blocks the calling thread until the file is ready; on an
			// IOException the flag stays false and nothing plays.
			mMediaPlayer.prepare();
			mPrepared = true;
			mMediaPlayer.start();
		} catch (IOException e) {
			Log.e("SoundPlayerService", "cannot play " + mFileList.get(index).getPath(), e);
		}
	}
}

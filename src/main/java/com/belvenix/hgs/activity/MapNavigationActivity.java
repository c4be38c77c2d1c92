/*
 * Shows a map of scenic spots that have audio guides and plays or downloads the audio for the
 * selected spot. initView reads non-deleted park records in orderNum order, keeps those with a
 * sound id and parseable coordinates, and hands them to AMapShowFragment. showPlaySound and
 * showDistance are public so other code can drive the panel. doPlaySound plays the cached file
 * when present; otherwise it starts a DownloadFileAsyncTask whose listener calls doPlaySound again
 * when the task ends, after deleting a file on failure or cancellation. onDestroy unlinks the
 * player.
 */
package com.belvenix.hgs.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.DownloadFileAsyncTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.fragment.AMapShowFragment;
import com.belvenix.hgs.medioplay.Mp3Info;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.util.SaveFileHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.MapShowDto;
import com.belvenix.hgs.widget.WidgetSoundPlayer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MapNavigationActivity extends BaseFragmentActivity {

	private AMapShowFragment mAMapShowFragment;

	private WidgetSoundPlayer mWidgetSoundPlayer;
	private RelativeLayout mRlShowItem;
	private TextView mTvItemName;
	private TextView mTvDistance;

	/**
	 * The spot whose audio is current; it stays null until showPlaySound first runs, and
	 * doPlaySound does nothing while it is null.
	 */
	private MapShowDto mCurrentMapShowDto;

	// 附件下载
	private SaveFileHelper mSaveFileHelper;
	/**
	 * Kept so doPlaySound can see whether a download is still running and avoid starting a second
	 * one.
	 */
	private DownloadFileAsyncTask mDownloadFileAsyncTask;
	private List<MapShowDto> mLstShowDtos;

	@Override
	protected boolean initView() {
		setContentView(R.layout.map_navigation_view);

		mAMapShowFragment = (AMapShowFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragamap);

		// 导游地图显示有语音的景点
		mLstShowDtos = getSoundParkData();
		mAMapShowFragment.setMapShowDtoList(mLstShowDtos);

		// 设置音频播放
		mWidgetSoundPlayer = (WidgetSoundPlayer) findViewById(R.id.wspsoundplay);

		mRlShowItem = (RelativeLayout) findViewById(R.id.rlmediaplayitem);
		mTvItemName = (TextView) findViewById(R.id.tvplaytitlevalue);
		mTvDistance = (TextView) findViewById(R.id.tvplaydistance);

		// The player's InitMp3Control callback re-enters doPlaySound, so the widget can request
		// the current spot's audio again.
		mWidgetSoundPlayer.setmInitMp3Control(new WidgetSoundPlayer.InitMp3Control() {

			@Override
			public void initMp3List() {

				doPlaySound();

			}
		});

		return true;
	}

	/**
	 * 本地库中未删除、有语音的景点，按orderNum排序
	 */
	private List<MapShowDto> getSoundParkData() {
		List<MapShowDto> lstMapShow = new ArrayList<MapShowDto>();
		try {
			// The helper obtained here is released in the finally block, so the reference is
			// released even when the query throws.
			for (A_ParkInfo parkInfo : OpenHelperManager.getHelper(this, OrmDatabaseHelper.class).getParkInfoDao()
					.queryListNotDelectedForAllOrderBy("orderNum")) {
				if (!StringUtils.isBlank(parkInfo.getSoundId())) {
					MapShowDto mapShowDto = new MapShowDto();
					mapShowDto.setName(parkInfo.getName());
					mapShowDto.setPicture(parkInfo.getPicture());
					// 经纬度缺失或不是数字的景点不上地图
					try {
						mapShowDto.setLatitude(Double.parseDouble(parkInfo.getLatitude()));
						mapShowDto.setLongitude(Double.parseDouble(parkInfo.getLongitude()));
					} catch (NullPointerException | NumberFormatException e) {
						continue;
					}
					mapShowDto.setTypeIcon(R.drawable.map_scenic_icon);
					mapShowDto.setSoundId(parkInfo.getSoundId());
					lstMapShow.add(mapShowDto);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
		return lstMapShow;
	}

	@Override
	protected boolean initData() {

		return false;
	}

	@Override
	protected void onDestroy() {
		// doUnlinkPlay detaches the player before the activity is torn down; the null check covers
		// a destroy before initView assigned it.
		if (mWidgetSoundPlayer != null) {
			mWidgetSoundPlayer.doUnlinkPlay();
		}
		super.onDestroy();
	}

	public void showDistance(int distance) {
		// DistanceCal turns the raw integer distance into the display text.
		mTvDistance.setText(DistanceCal.CalDistanceStr(distance));
	}

	public void showPlaySound(MapShowDto mapShowDto) {
		// Spots are matched by name: selecting the spot already shown does nothing, so its audio
		// is not restarted, while a different spot ends current playback first.
		if (mCurrentMapShowDto == null
				|| !mCurrentMapShowDto.getName()
						.equals(mapShowDto.getName())) {
			if (mCurrentMapShowDto != null) {
				mWidgetSoundPlayer.endPlay();
			}
			mRlShowItem.setVisibility(View.VISIBLE);
			mCurrentMapShowDto = mapShowDto;
			mWidgetSoundPlayer.setVisibility(View.VISIBLE);
			mTvItemName.setText(mapShowDto.getName());
			doPlaySound();
		}
	}

	public void doPlaySound() {
		// Created on first use; doCancelDownloadMp3 creates it the same way if it runs first.
		if (mSaveFileHelper == null) {
			mSaveFileHelper = new SaveFileHelper(this);
		}
		if (mCurrentMapShowDto != null) {
			mWidgetSoundPlayer.setVisibility(View.VISIBLE);

			// The cached file name comes from the sound id alone, and the player's path is
			// DEFAULT_SOUND_SAVE_PATH followed by that name.
			String fileName = SaveFileHelper.changeUrlToName(mCurrentMapShowDto
					.getSoundId());
			if (mSaveFileHelper.checkFileExist(fileName)) {
				mWidgetSoundPlayer.setPlayMode(WidgetSoundPlayer.PLAYSOUND_MODE);
				List<Mp3Info> mp3PlayList = new ArrayList<Mp3Info>();
				Mp3Info mp3Info = new Mp3Info();
				// The playlist holds only the current spot, so a fixed audio id of "1" is enough.
				mp3Info.setAudio_id("1");

				mp3Info.setMp3Name(mCurrentMapShowDto.getName());
				// Size text is the file size with a "k" suffix, e.g. 512 becomes "512k".
				mp3Info.setMp3Size(mSaveFileHelper.getFileSize(fileName)
						+ "k");
				mp3Info.setPath(mSaveFileHelper.DEFAULT_SOUND_SAVE_PATH + fileName);
				Log.e("filename", mSaveFileHelper.DEFAULT_SOUND_SAVE_PATH
						+ fileName);
				mp3PlayList.add(mp3Info);
				mWidgetSoundPlayer.doStartPlay(mp3PlayList);
			} else {
				mWidgetSoundPlayer.setPlayMode(WidgetSoundPlayer.DOWNLOAD_MODE);
				// A new task starts only when none exists or the last one is not RUNNING. A spot
				// chosen during a download gets none of its own until onPostExecute calls
				// doPlaySound again, which then handles whichever spot is current.
				if (mDownloadFileAsyncTask == null
						|| (mDownloadFileAsyncTask.getStatus() != AsyncTask.Status.RUNNING)) {
					mDownloadFileAsyncTask = new DownloadFileAsyncTask();
					mDownloadFileAsyncTask.setListener(getMp3FileListener);
					TaskParams tParams = new TaskParams();
					// The task receives the server address from the img_server_ip resource, the
					// sound id as file name, and the local save directory.
					tParams.put("SERVER_URL_KEY",
							getResources().getString(R.string.img_server_ip));
					tParams.put("FILE_NAME_KEY",
							mCurrentMapShowDto.getSoundId());
					tParams.put("LOCAL_DIR_KEY",
							mSaveFileHelper.DEFAULT_SOUND_SAVE_PATH);
					mDownloadFileAsyncTask.execute(tParams);
				}
			}
		}
	}

	/**
	 * 下载监听
	 */
	private TaskListener getMp3FileListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			// On success doPlaySound finds the file and plays it; otherwise doCancelDownloadMp3
			// first deletes a file, then doPlaySound checks the cache again.
			if (result == TaskResult.OK) {
				doPlaySound();
			} else {
				doCancelDownloadMp3();
				doPlaySound();
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			String resultString = param.toString();
			Log.e("download result", resultString);
			try {
				// Progress messages are plain integers; those starting with TOTALSIZE are skipped,
				// and a parse failure is printed rather than thrown.
				if (!resultString.startsWith("TOTALSIZE")) {
					int progress = Integer.parseInt(resultString);
					mWidgetSoundPlayer.doUpdateDownloadProgress(progress);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			doCancelDownloadMp3();
			super.onCancelled(task);
		}

	};

	private void doCancelDownloadMp3() {
		if (mSaveFileHelper == null) {
			mSaveFileHelper = new SaveFileHelper(this);
		}
		// Nothing is deleted when no spot is current or the current spot has no sound id.
		if (mCurrentMapShowDto != null && mCurrentMapShowDto.getSoundId() != null) {
			mWidgetSoundPlayer.setVisibility(View.VISIBLE);
			// The name to delete is derived from the server address followed by the sound id.
			String fileName = SaveFileHelper.changeUrlToName(getResources()
					.getString(R.string.img_server_ip)
					+ mCurrentMapShowDto.getSoundId());
			mSaveFileHelper.doDelFile(fileName);
		}
	}
}

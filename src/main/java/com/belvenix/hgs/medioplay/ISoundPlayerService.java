/*
 * Defines the playback controls the audio service exposes through binding, and a Stub base class
 * that the service subclasses to implement them.
 */
package com.belvenix.hgs.medioplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * 音频播放服务的接口（AIDL 形式）。服务在本应用进程内，绑定得到的就是服务里的 Stub 对象，
 * asInterface 通过 queryLocalInterface 取回它。
 */
public interface ISoundPlayerService extends IInterface {

	void start() throws RemoteException;

	void pause() throws RemoteException;

	void stop() throws RemoteException;

	/**
	 * Position in milliseconds from the start of the current file.
	 */
	void SeekTo(int msec) throws RemoteException;

	int getDuration() throws RemoteException;

	int getCurrentPosition() throws RemoteException;

	boolean isPlaying() throws RemoteException;

	/** 设置播放列表并从第一首开始播放 */
	void setFileInfo(List<Mp3Info> list) throws RemoteException;

	abstract class Stub extends Binder implements ISoundPlayerService {
		private static final String DESCRIPTOR = "com.belvenix.hgs.medioplay.ISoundPlayerService";

		public Stub() {
			// Registers this object under the descriptor, which is what lets asInterface find it
			// again from the IBinder.
			attachInterface(this, DESCRIPTOR);
		}

		public static ISoundPlayerService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (ISoundPlayerService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}

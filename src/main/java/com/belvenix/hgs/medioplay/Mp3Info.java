/*
 * Plain holder for one audio file's details; of its fields only the path can be read back.
 */
package com.belvenix.hgs.medioplay;

/**
 * 一个要播放的音频文件，path 为本地文件路径
 */
public class Mp3Info {
	private String audio_id;
	private String mp3Name;
	/** 文件大小，如 "123k" */
	private String mp3Size;
	/**
	 * Passed as is to MediaPlayer.setDataSource by the player service.
	 */
	private String path;

	public void setAudio_id(String audio_id) {
		this.audio_id = audio_id;
	}

	public void setMp3Name(String mp3Name) {
		this.mp3Name = mp3Name;
	}

	public void setMp3Size(String mp3Size) {
		this.mp3Size = mp3Size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}

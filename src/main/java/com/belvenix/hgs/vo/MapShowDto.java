/*
 * Serializable marker for one map point: a name, a picture, coordinates, an icon resource and an
 * optional sound path.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 地图标注点。
 */
public class MapShowDto implements Serializable{

	private static final long serialVersionUID = 1L;

	private String name;
	private String picture;
	/**
	 * Primitive doubles, so an unset point reads as 0.0, 0.0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * An Android resource id is an int that is valid only within the same app build, so it should
	 * not be stored outside the running app.
	 */
	private int typeIcon;//图标资源id
	/**
	 * A file path rather than an id; it may be empty when the point has no sound.
	 */
	private String soundId;//语音文件路径

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public int getTypeIcon() {
		return typeIcon;
	}
	public void setTypeIcon(int typeIcon) {
		this.typeIcon = typeIcon;
	}
	public String getSoundId() {
		return soundId;
	}
	public void setSoundId(String soundId) {
		this.soundId = soundId;
	}
}

/*
 * Turns an array of picture ids into the ImagePagerAdapter base's list by wrapping each id in an
 * ImageDisplayDto. Pages follow the array order, one page per id.
 */
package com.belvenix.hgs.widget;

import android.content.Context;

import com.belvenix.hgs.adapter.ImagePagerAdapter;
import com.belvenix.hgs.vo.ImageDisplayDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页图片适配器：每个图片 id（服务器上的路径）一页，由 ImagePagerAdapter 从
 * img_server_ip + 路径加载，不循环，无点击。
 */
public class ImgPagerAdapter extends ImagePagerAdapter {

	public ImgPagerAdapter(Context context, String[] pictureIds) {
		super(context, toImageList(pictureIds), null);
	}

	private static List<ImageDisplayDto> toImageList(String[] pictureIds) {
		List<ImageDisplayDto> list = new ArrayList<ImageDisplayDto>();
		// A null array throws NullPointerException here, and an empty array gives an empty list.
		for (String id : pictureIds) {
			ImageDisplayDto dto = new ImageDisplayDto();
			dto.setPicture(id);
			list.add(dto);
		}
		return list;
	}
}

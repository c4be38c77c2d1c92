/*
 * WebviewFragment whose HTML joins the hotel and park introductions, each after a bold heading and
 * only when it is not blank.
 */
package com.belvenix.hgs.fragment;

import com.belvenix.hgs.util.StringUtils;

/**
 * 自由行“行程详情”页：依次显示酒店介绍和景点介绍（都是HTML）
 */
public class ZyxIntroduceFragment extends WebviewFragment {

	/**
	 * Constructor for the framework; the content then comes from the arguments set by the parent
	 * constructor.
	 */
	public ZyxIntroduceFragment() {
	}

	public ZyxIntroduceFragment(String hotelIntroduce, String parkIntroduce) {
		super(joinIntroduce(hotelIntroduce, parkIntroduce));
	}

	/** 拼成一页，空的一段不显示 */
	private static String joinIntroduce(String hotelIntroduce, String parkIntroduce) {
		// If both texts are blank the result is an empty string, which WebviewFragment does not
		// load. If only the park text is set, the result is the park heading followed by that
		// text.
		StringBuilder sb = new StringBuilder();
		if (!StringUtils.isBlank(hotelIntroduce)) {
			sb.append("<p><b>酒店介绍</b></p>").append(hotelIntroduce);
		}
		if (!StringUtils.isBlank(parkIntroduce)) {
			sb.append("<p><b>景点介绍</b></p>").append(parkIntroduce);
		}
		return sb.toString();
	}
}

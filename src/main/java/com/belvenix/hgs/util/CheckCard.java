/*
 * Checks user input text against fixed patterns; every check returns false for null.
 */
package com.belvenix.hgs.util;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、身份证号、电子邮箱。
 */
public class CheckCard {

	/** 大陆手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/** 15位（全数字）或18位（末位可为X）身份证号 */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** 18位身份证前17位的加权因子 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和除以11的余数对应的校验码 */
	private static final String ID_CHECK_CODES = "10X98765432";

	public static boolean validateMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 身份证号：15位全数字；18位时再核对末位校验码。
	 */
	public static boolean validateIDCard(String idCard) {
		// The pattern already proves 18 characters with digits first, so each charAt minus '0'
		// below is 0 to 9.
		if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
			return false;
		}
		if (idCard.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// Lower-case x is accepted; a sum of 189 leaves 2, and index 2 of the table is X.
		return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
	}

	/**
	 * 电子邮箱格式。
	 */
	public static boolean isEmailFormat(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}

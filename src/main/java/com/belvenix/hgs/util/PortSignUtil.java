package com.belvenix.hgs.util;

import com.belvenix.hgs.vo.HttpRequestDto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名: the md5 (lower-case hex) of appId, appVer, consumerId, dataInfo, dataType and method,
 * joined in that order. The server checks it the same way.
 */
public class PortSignUtil {

	public static String makerSign(HttpRequestDto requestDto) {
		// A null field adds the text "null". Field order and values must match what the server
		// joins exactly.
		String text = requestDto.getAppId() + requestDto.getAppVer() + requestDto.getConsumerId()
				+ requestDto.getDataInfo() + requestDto.getDataType() + requestDto.getMethod();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the number positive, and %032x restores leading zeros, so the result
			// is always 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

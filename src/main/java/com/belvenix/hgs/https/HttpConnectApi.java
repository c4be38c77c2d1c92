package com.belvenix.hgs.https;

import android.content.Context;

import com.belvenix.hgs.R;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.util.httputil.BaseHttpUtil;

/**
 * 接口调用: POSTs the request as JSON to R.string.api_server_url and reads the reply as an
 * HttpResponseDto {code, msg, dataInfo}.
 */
public class HttpConnectApi {

	/**
	 * Returns the server's reply, or null when the request fails (BaseHttpUtil throws then) or
	 * the reply is not a response.
	 */
	public static HttpResponseDto getDataResponseFromNet(Context context, HttpRequestDto requestDto) {
		try {
			// Catching Exception turns network errors and unparsable replies into null, so callers
			// must check for null instead of expecting an exception.
			String result = BaseHttpUtil.HttpPostReal(context.getString(R.string.api_server_url),
					GsonParser.create().toJson(requestDto));
			return GsonParser.create().fromJson(result, HttpResponseDto.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the reply's dataInfo, or null when the request fails.
	 */
	public static String getDataInfoFromNet(Context context, HttpRequestDto requestDto) {
		HttpResponseDto responseDto = getDataResponseFromNet(context, requestDto);
		// To callers, a failed request looks the same as a reply without dataInfo.
		return responseDto == null ? null : responseDto.getDataInfo();
	}
}

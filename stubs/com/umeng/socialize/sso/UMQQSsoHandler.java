/* Stand-in for the UMeng social SDK's QQ handler. Not the vendor's code. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler
{
	public UMQQSsoHandler(Activity activity, String appId, String appKey)
	{
	}

	public void setTargetUrl(String url)
	{
	}
}

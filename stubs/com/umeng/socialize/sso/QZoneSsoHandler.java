/* Stand-in for the UMeng social SDK's QZone handler. Not the vendor's code. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler
{
	public QZoneSsoHandler(Activity activity, String appId, String appKey)
	{
	}
}

/*
 * Stand-in for the UMeng social SDK's service: there is no sign-in service, so every sign-in
 * fails and no profile is returned. Not the vendor's code.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService
{
	private final SocializeConfig mConfig = new SocializeConfig();

	public SocializeConfig getConfig()
	{
		return mConfig;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener)
	{
		listener.onError(new SocializeException("no sign-in service"), platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener)
	{
		listener.onStart();
		listener.onComplete(-1, null);
	}
}

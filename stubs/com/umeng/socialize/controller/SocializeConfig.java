/* Stand-in for the UMeng social SDK's configuration: there is no sign-in service, so handlers are accepted only. Not the vendor's code. */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig
{
	public void setSsoHandler(UMSsoHandler handler)
	{
	}
}

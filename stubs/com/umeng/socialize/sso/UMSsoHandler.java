/* Stand-in for the UMeng social SDK's sign-in handler base: there is no sign-in service, so nothing is registered. Not the vendor's code. */
package com.umeng.socialize.sso;

public class UMSsoHandler
{
	public void addToSocialSDK()
	{
	}
}

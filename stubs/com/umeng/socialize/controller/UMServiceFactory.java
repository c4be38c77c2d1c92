/* Stand-in for the UMeng social SDK's service factory. Not the vendor's code. */
package com.umeng.socialize.controller;

public class UMServiceFactory
{
	public static UMSocialService getUMSocialService(String descriptor)
	{
		return new UMSocialService();
	}
}

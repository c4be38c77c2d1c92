/* Stand-in for the UMeng social SDK's Sina handler. Not the vendor's code. */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler
{
}

/* Stand-in for the UMeng social SDK's platform type: the code names no platform, so it has none. Not the vendor's code. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA
{
}

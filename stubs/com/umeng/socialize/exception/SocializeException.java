/* Stand-in for the UMeng social SDK's error. Not the vendor's code. */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException
{
	public SocializeException(String message)
	{
		super(message);
	}
}

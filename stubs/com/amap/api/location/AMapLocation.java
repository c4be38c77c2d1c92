/* Stand-in for the AMap location SDK's fix: a plain android.location.Location. Not the vendor's code. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location
{
	public AMapLocation(String provider)
	{
		super(provider);
	}
}

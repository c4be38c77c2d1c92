/* Stand-in for the AMap SDK's map UI settings: there are no map controls, so settings are accepted only. Not the vendor's code. */
package com.amap.api.maps;

public class UiSettings
{
	public void setMyLocationButtonEnabled(boolean enabled)
	{
	}
}

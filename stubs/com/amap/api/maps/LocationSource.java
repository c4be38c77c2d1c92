/* Stand-in for the AMap SDK's location-source interface. Not the vendor's code. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource
{
	public interface OnLocationChangedListener
	{
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}

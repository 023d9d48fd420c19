// Stand-in for AdColony's 2.x ad SDK: told when a zone's ads become available or not.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}

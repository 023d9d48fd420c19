// Stand-in for AdColony's 2.x ad SDK: told when an ad starts and when its attempt ends.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}

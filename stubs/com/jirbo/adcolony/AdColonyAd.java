// Stand-in for AdColony's 2.x ad SDK: an ad.
package com.jirbo.adcolony;

public class AdColonyAd {
}

// Stand-in for the IronSource ad service's error type, handed to the interstitial callbacks.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}

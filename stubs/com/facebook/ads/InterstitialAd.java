// Stand-in for the Audience Network SDK (a service, not rebuilt here): only declared by the app, never loaded.
package com.facebook.ads;

public class InterstitialAd {
}

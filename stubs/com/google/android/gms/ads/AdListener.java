// Stand-in for the AdMob SDK (a service, not rebuilt here): no ad is ever shown, so no callback comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

/*
 * Application-level setup that initializes the Mobile Ads SDK with an app ID and then registers
 * Crashlytics through Fabric.
 */
package com.yk.grid.paint

import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.MobileAds
import io.fabric.sdk.android.Fabric

class Application : android.app.Application()
{
    override fun onCreate()
    {
        super.onCreate()

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")

        Fabric.with(this, Crashlytics())
    }
}

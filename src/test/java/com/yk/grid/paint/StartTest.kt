/*
 * Starts the app from its manifest launcher intent and follows it through the splash to the home
 * screen. It checks that starting the application logged Fabric with Crashlytics and initialised
 * ads, that the splash image is animated, that the home intent comes no sooner than four seconds
 * and within eight, and that the home tiles show.
 */
package com.yk.grid.paint

import android.content.Intent
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

// The README's start command runs this: the manifest's launcher, started as a launcher would.
@RunWith(RobolectricTestRunner::class)
class StartTest
{
    @Test
    fun launcherShowsSplashThenOpensHome()
    {
        // These logs exist before any activity is built, so they come from the application's
        // start, which Robolectric runs before each test.
        assertTrue(ShadowLog.getLogsForTag("Fabric").single().msg.contains("Crashlytics"))
        assertTrue(ShadowLog.getLogsForTag("Ads").single().msg.startsWith("initialize"))
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ActivitySplash::class.java.name, launch.component!!.className)
        val started = System.nanoTime()
        val controller = Robolectric.buildActivity(ActivitySplash::class.java, launch).create()
        val splash = controller.get()
        assertNotNull(splash.findViewById<View>(R.id.splash_img).animation)
        controller.start().resume().visible()

        // The splash's own thread starts the home screen, then finishes the splash.
        var next: Intent? = null
        // Polls every 50 ms until the home intent has been seen and the splash is finishing,
        // giving up after 8e9 nanoseconds, which is 8 seconds.
        while ((next == null || !splash.isFinishing) && System.nanoTime() - started < 8e9)
        {
            Thread.sleep(50)
            next = next ?: shadowOf(splash).nextStartedActivity
        }
        // The splash must stay for at least 4 seconds before the home screen starts.
        assertTrue(System.nanoTime() - started >= 4e9)
        assertEquals(ActivityMain::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
        val home = Robolectric.buildActivity(ActivityMain::class.java, next).setup().get()
        assertTrue(home.findViewById<View>(R.id.home_paint).isShown)
    }
}

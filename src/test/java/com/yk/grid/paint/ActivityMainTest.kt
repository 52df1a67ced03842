/*
 * Tests the home screen by clicking each tile or button and checking the intent it started, read
 * from the shadow's queue of started activities. They cover the paint and pixel-art tiles, the
 * ACTION_VIEW pages behind the rate and social buttons, and the cards that launch an installed app
 * or else open its store page.
 */
package com.yk.grid.paint

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ActivityMainTest
{
    // JUnit makes a new instance of the class for each test method, so each test gets a freshly
    // built activity.
    private val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()

    private fun click(id: Int): Intent
    {
        activity.findViewById<View>(id).performClick()
        // nextStartedActivity takes the oldest intent off the queue, so each click is read once;
        // when a click started nothing it gives null, and the callers then fail with a
        // NullPointerException.
        return shadowOf(activity).nextStartedActivity
    }

    private fun opened(id: Int) = click(id).let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    @Test
    fun tilesOpenPaintAndPixelArtAndTheAdViewLoads()
    {
        assertEquals(ActivityDraw::class.java.name, click(R.id.home_paint).component!!.className)
        assertEquals(PixelArtActivity::class.java.name, click(R.id.home_pixel).component!!.className)
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("NativeExpressAdView loadAd") })
    }

    @Test
    fun rateAndSocialButtonsOpenTheirPages()
    {
        assertEquals("market://details?id=com.yk.grid.paint", opened(R.id.home_rating))
        assertEquals("https://www.facebook.com/000000000000000", opened(R.id.home_facebook))
        assertEquals("https://www.youtube.com/channel/000000000000000000000000", opened(R.id.home_youtube))
        assertEquals("market://dev?id=0000000000000000000", opened(R.id.home_play))
    }

    @Test
    fun cardsOpenTheInstalledAppElseItsStorePage()
    {
        val community = ComponentName("com.yk.grid.community", "com.yk.grid.community.Main")
        // Registering a launcher filter is what lets getLaunchIntentForPackage find
        // com.yk.grid.community; com.yk.grid gets none, so its card falls back to the store page.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(community)
            addIntentFilterForActivity(community, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
        assertEquals(community, click(R.id.home_community).component)
        assertEquals("market://details?id=com.yk.grid", opened(R.id.home_grid))
    }
}

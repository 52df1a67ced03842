/*
 * Tests the pixel-art screen on a 360 by 640 dp display with native graphics. The grid is a
 * vertical LinearLayout of row layouts whose children are the cells, each painted with a
 * GradientDrawable, and the ColorSeekBar picks the colour. The tests cover the introduction,
 * tapping and long-pressing cells, changing the number of cells across, the colour swatches, and
 * saving or sharing the picture with and without storage permission. assertPicture checks a
 * decoded image against the grid's size and its red top-left cell.
 */
package com.yk.grid.paint

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.rtugeek.android.colorseekbar.ColorSeekBar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class PixelArtActivityTest
{
    // The window gets focus after its first layout, as on a device.
    private val controller = Robolectric.buildActivity(PixelArtActivity::class.java).setup().windowFocusChanged(true)
    private val activity = controller.get()
    private val grid = activity.findViewById<LinearLayout>(R.id.pixel_main_linear)
    private val slider = activity.findViewById<ColorSeekBar>(R.id.pixel_colorSlider)

    // Rows are the grid's children and cells are each row's children, so cell(2, 3) is the fourth
    // cell of the third row.
    private fun cell(row: Int, column: Int) = (grid.getChildAt(row) as LinearLayout).getChildAt(column)

    // Reads the fill colour of the cell's GradientDrawable; the !! throws if that drawable has no
    // colour set.
    private fun colorOf(view: View) = (view.background as GradientDrawable).color!!.defaultColor

    private fun columns() = (grid.getChildAt(0) as LinearLayout).childCount

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun paintTopLeftRed()
    {
        // Without this grant, save and share ask for the permission and write nothing, as the last
        // test checks.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // setColor also calls the slider's colour listener, just as a touch would.
        slider.setColor(Color.RED)
        cell(0, 0).performClick()
    }

    private fun assertPicture(picture: Bitmap)
    {
        assertEquals(grid.width, picture.width)
        assertEquals(grid.height, picture.height)
        // Samples 15 pixels right of and below the top-left corner of cell (0, 0), in grid
        // coordinates: the cell's left within its row and the first row's top within the grid.
        val painted = picture.getPixel(cell(0, 0).left + 15, grid.getChildAt(0).top + 15)
        // JPEG compression shifts colours a little, so the check is for strong red and weak green
        // rather than exact Color.RED.
        assertTrue(Color.red(painted) > 200 && Color.green(painted) < 60)
    }

    // listFiles gives null when the folder does not exist, and orEmpty turns that into an empty
    // array.
    private fun pictures() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().orEmpty()

    @Test
    fun introductionShowsWhenTheScreenOpens()
    {
        val found = ArrayList<View>()
        // findViewsWithText matches views whose text contains the word; single() fails unless
        // exactly one view matches, and isShown needs that view and all its parents to be visible.
        activity.window.decorView.findViewsWithText(found, "spiriting", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(found.single().isShown)
    }

    @Test
    fun squareCellsThatTapPaintsAndLongPressClearsSurviveFocusChanges()
    {
        // The grid starts with 12 cells across.
        assertEquals(12, columns())
        // Cells must be laid out with a real size and measured square.
        assertTrue(grid.childCount > 1 && cell(0, 0).width > 0 && cell(0, 0).width == cell(0, 0).height)
        slider.setColor(Color.GREEN)
        cell(2, 3).performClick()
        // Losing and regaining window focus must leave painted cells as they were, while the
        // untouched neighbour stays white.
        controller.windowFocusChanged(false).windowFocusChanged(true)
        assertEquals(Color.GREEN, colorOf(cell(2, 3)))
        assertEquals(Color.WHITE, colorOf(cell(2, 4)))
        cell(2, 3).performLongClick()
        assertEquals(Color.WHITE, colorOf(cell(2, 3)))
    }

    @Test
    fun plusAndMinusChangeTheCellsAcrossAndMinusStopsAtOne()
    {
        click(R.id.pixel_increased)
        assertEquals(13, columns())
        // 12 plus one gives 13 and two minus clicks give 11; fifteen more would go below zero, but
        // the count stops at 1.
        repeat(2) { click(R.id.pixel_decreased) }
        assertEquals(11, columns())
        repeat(15) { click(R.id.pixel_decreased) }
        assertEquals(1, columns())
    }

    @Test
    fun sliderColourShowsInCol0AndSwatchesStoreAndRestoreIt()
    {
        // On this bar the touch is position 30, which is 2.1 steps along its eight colours, so the
        // colour lies a tenth of the way from yellow to green rather than black.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.width * 0.3f, 5f, 0))
        val picked = slider.color
        assertNotEquals(Color.BLACK, picked)
        // col0 shows the slider's current colour as a ColorDrawable.
        assertEquals(picked, (activity.findViewById<View>(R.id.pixel_col0).background as ColorDrawable).color)
        val col1 = activity.findViewById<View>(R.id.pixel_col1)
        // A long press stores the current colour in the swatch; a click sets the slider to the
        // swatch's colour, and col2, which holds nothing stored, gives blue.
        col1.performLongClick()
        assertEquals(picked, (col1.background as ColorDrawable).color)
        click(R.id.pixel_col2)
        assertEquals(Color.BLUE, slider.color)
        col1.performClick()
        assertEquals(picked, slider.color)
    }

    @Test
    fun saveWritesAJpegIntoTheGalleryAndShowsTheToast()
    {
        paintTopLeftRed()
        click(R.id.pixel_save)
        // single() fails unless exactly one file was written, and the scanner must have been given
        // just that path.
        val file = pictures().single()
        assertEquals(setOf(file.path), ShadowMediaScannerConnection.getSavedPaths())
        assertPicture(BitmapFactory.decodeFile(file.path))
        assertEquals("Successful Saved Picture to Gallery", ShadowToast.getTextOfLatestToast())
        // These log lines are how the test sees that an interstitial was shown and a SavePixel
        // event recorded, since those classes here only write to the log.
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("InterstitialAd show") })
        assertTrue(ShadowLog.getLogsForTag("Answers").single().msg.contains("SavePixel"))
    }

    @Test
    fun sharePutsAJpegIntoMediaStoreAndOpensAChooser()
    {
        paintTopLeftRed()
        click(R.id.pixel_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT; the getParcelableExtra overloads
        // that take a class need API 33.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", share.type)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream must be a MediaStore content URI, and reading it back through the content
        // resolver must give the painted picture.
        assertEquals(MediaStore.AUTHORITY, uri.authority)
        assertPicture(activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) })
    }

    @Test
    fun withoutPermissionSaveAndShareAskForItAndWriteNothing()
    {
        for (id in listOf(R.id.pixel_save, R.id.pixel_share))
        {
            // lastRequestedPermission holds the last request object, so a new object after the
            // click shows that this click made a request of its own.
            val before = shadowOf(activity).lastRequestedPermission
            click(id)
            val request = shadowOf(activity).lastRequestedPermission
            assertTrue(request !== before && Manifest.permission.WRITE_EXTERNAL_STORAGE in request.requestedPermissions)
        }
        // Takes every started intent off the queue until it gives null and checks that none of
        // them is a chooser.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })
        assertTrue(pictures().isEmpty() && ShadowMediaScannerConnection.getSavedPaths().isEmpty())
    }
}

/*
 * Starts ActivityDraw, sends its canvas a down and a move touch, renders the view into a bitmap
 * and checks that the stroke is black and the pixels away from it are white. Native graphics mode
 * is what makes the drawing produce real pixels.
 */
package com.yk.grid.paint

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityDrawTest
{
    @Test
    fun dragLeavesAStrokeWhereTheFingerWent()
    {
        val activity = Robolectric.buildActivity(ActivityDraw::class.java).setup().get()
        val canvas = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 50f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 180f, 50f, 0))
        val bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        canvas.draw(Canvas(bitmap))
        // (100, 50) lies midway along the line from (20, 50) to (180, 50); a 12-pixel stroke
        // reaches 6 pixels to either side, so (100, 100) is off it.
        assertEquals(Color.BLACK, bitmap.getPixel(100, 50))
        assertEquals(Color.WHITE, bitmap.getPixel(100, 100))
    }
}

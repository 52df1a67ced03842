/*
 * Lets View measure the width and height from the parent's specs first, then replaces both with
 * the smaller one, so a view offered 300 by 500 measures as 300 by 300.
 */
package com.yk.grid.utils

import android.content.Context
import android.view.View

// A view that keeps itself square: the smaller of the width and height it is given.
class SquareView(context: Context) : View(context)
{
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = Math.min(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }
}

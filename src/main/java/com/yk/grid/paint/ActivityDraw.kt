/*
 * Lets the user draw with a finger: the activity's only content is a DrawView, which records
 * touches into one Path and draws that whole path each time it is invalidated.
 */
package com.yk.grid.paint

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.View

class ActivityDraw : AppCompatActivity()
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(DrawView(this))
    }

    // The canvas: every drag adds its stroke to the path, drawn in black on white.
    class DrawView(context: Context) : View(context)
    {
        private val path = Path()
        /**
         * STROKE makes the path draw as lines; with the default FILL style the area the lines
         * enclose would be filled instead.
         */
        private val paint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 12f }

        init
        {
            setBackgroundColor(Color.WHITE)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean
        {
            // Only down and move are handled; any other action, ACTION_UP included, returns false
            // and redraws nothing, and the path keeps every stroke because nothing here ever
            // resets it.
            when (event.action)
            {
                // moveTo starts a new subpath, so a new touch is not joined to the end of the last
                // stroke by a line.
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
                else -> return false
            }
            // invalidate makes the view run onDraw again, which draws the whole path afresh.
            invalidate()
            return true
        }

        override fun onDraw(canvas: Canvas)
        {
            canvas.drawPath(path, paint)
        }
    }
}

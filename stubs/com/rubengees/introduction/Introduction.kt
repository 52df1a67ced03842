// Stand-in for the introduction library (com.rubengees.introduction), which can't be had here:
// shows the slides one after another over the activity, the next on a tap, gone after the last.
package com.rubengees.introduction

import android.app.Activity
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class Slide {
    internal var title = ""
    internal var description = ""
    internal var colorResource = 0
    internal var image = 0

    fun withTitle(title: String) = apply { this.title = title }
    fun withDescription(description: String) = apply { this.description = description }
    fun withColorResource(colorResource: Int) = apply { this.colorResource = colorResource }
    fun withImage(image: Int) = apply { this.image = image }
}

class IntroductionBuilder(private val activity: Activity) {
    private var slides = emptyList<Slide>()

    fun withSlides(slides: List<Slide>) = apply { this.slides = slides }

    /**
     * Adds the slides as a view over the activity's own content and reports nothing back, whereas
     * the library starts its own activity and returns its result to onActivityResult.
     */
    fun introduceMyself() {
        val image = ImageView(activity)
        val title = TextView(activity).apply { textSize = 24f; setTextColor(Color.WHITE) }
        val description = TextView(activity).apply { setTextColor(Color.WHITE) }
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(image); addView(title); addView(description)
        }
        var index = 0
        fun show() = slides[index].let {
            layout.setBackgroundColor(ContextCompat.getColor(activity, it.colorResource))
            image.setImageResource(it.image)
            title.text = it.title
            description.text = it.description
        }
        layout.setOnClickListener {
            if (++index < slides.size) show() else (layout.parent as ViewGroup).removeView(layout)
        }
        show()
        activity.addContentView(layout, ViewGroup.LayoutParams(-1, -1))
    }
}

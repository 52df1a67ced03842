// Stand-in for the kotlinx.android.synthetic accessors of layout activity_pixel, which came from a
// compiler plugin that can't run here: each view is found by its id in the activity.
package kotlinx.android.synthetic.main.activity_pixel

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.yk.grid.paint.R

/**
 * Each access runs findViewById again, whereas the plugin's accessors cache each found view for
 * the activity.
 */
val Activity.pixel_increased: Button get() = findViewById(R.id.pixel_increased)
val Activity.pixel_decreased: Button get() = findViewById(R.id.pixel_decreased)
val Activity.pixel_share: Button get() = findViewById(R.id.pixel_share)
val Activity.pixel_save: Button get() = findViewById(R.id.pixel_save)
val Activity.pixel_colorSlider: ColorSeekBar get() = findViewById(R.id.pixel_colorSlider)
val Activity.pixel_col0: View get() = findViewById(R.id.pixel_col0)
val Activity.pixel_col1: View get() = findViewById(R.id.pixel_col1)
val Activity.pixel_col2: View get() = findViewById(R.id.pixel_col2)
val Activity.pixel_main_linear: LinearLayout get() = findViewById(R.id.pixel_main_linear)

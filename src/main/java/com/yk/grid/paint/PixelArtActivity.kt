/*
 * Shows a grid of square cells that the user paints with a color picked on a slider, and exports a
 * snapshot of the grid as an image to save or share. onCreate wires the size buttons, the slider,
 * two swatches that store colors, the save and share buttons and an interstitial ad. The grid is
 * built once the container has been laid out, and it is rebuilt from scratch whenever the cell
 * count changes. Tapping a cell paints it with the slider's color. Save and share render the grid
 * container into a bitmap after a storage permission check.
 */
package com.yk.grid.paint

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ContentViewEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.rubengees.introduction.IntroductionBuilder
import com.rubengees.introduction.Slide
import com.yk.grid.paint.Utils.Utils
import com.yk.grid.utils.SquareView
import kotlinx.android.synthetic.main.activity_pixel.*

class PixelArtActivity : AppCompatActivity(), SeekBar.OnSeekBarChangeListener {
    private val mTAG: String = "PixelArt"
    // Only the two size buttons change this value, and each change rebuilds the grid, which wipes
    // every painted cell.
    private var currentCellSize: Float = 12f
    // Assigned in onCreate before any click can reach savePicture, which reads isLoaded on it.
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pixel)
        // Builds the introduction from the four slides that generateSlides returns.
        IntroductionBuilder(this).withSlides(generateSlides()).introduceMyself()

        pixel_increased.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // More cells across means smaller cells. Going from 12 to 13 on a 1080 px wide
                // screen shrinks cells from 90 px to about 83 px.
                currentCellSize++
                initGrid()

                Log.d(mTAG, "CurrentCell++ = $currentCellSize")
            }
        })

        pixel_decreased.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The floor of 1 keeps the divisor in initGrid positive, so cellSize can never be
                // infinite or negative.
                currentCellSize = Math.max(1f, currentCellSize - 1)
                initGrid()
                Log.d(mTAG, "CurrentCell-- = $currentCellSize")
            }
        })

        pixel_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // writePermission returns false when it has only just asked for permission. In
                // that case nothing is shared on this tap, and a later tap does the work once
                // access is granted.
                if (writePermission()) {
                    shareBitmap(getBitmapFromView(pixel_main_linear))
                }

            }

        })

        pixel_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (writePermission()) {
                    savePicture()
                }

            }

        })
        pixel_colorSlider.setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChangeListener(colorBarPosition: Int, alphaBarPosition: Int, color: Int) {
                // pixel_col0 acts as a preview of the slider's current color. It is only repainted
                // and never read back.
                pixel_col0.setBackgroundColor(color)
            }
        })

        pixel_col2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads back the color int that the long press below stored in this swatch's tag,
                // by way of its string form.
                pixel_colorSlider.setColor(v.tag.toString().toInt())
                Log.d(mTAG, "" + pixel_colorSlider.color)
            }
        })

        pixel_col1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pixel_colorSlider.setColor(v.tag.toString().toInt())
            }
        })

        pixel_col1.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // Saves the current slider color in both the tag, which a tap reads later, and the
                // background, so the swatch shows what it holds.
                v.tag = pixel_colorSlider.color
                v.setBackgroundColor(pixel_colorSlider.color)
                return true
            }
        })

        pixel_col2.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                v.tag = pixel_colorSlider.color
                v.setBackgroundColor(pixel_colorSlider.color)
                return true
            }
        })

        // Loads one interstitial up front so that savePicture can show it if loading has finished
        // by then.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Starts loading the next ad as soon as one is closed, so a later save can show
                // another.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }


    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && pixel_main_linear.childCount == 0) {
            // The container has no width or height until layout has run, so the grid is built here
            // rather than in onCreate. Focus also returns after the chooser, a dialog or an ad
            // closes: the grid is built only while it has none, so painted cells are kept.
            initGrid()
        }
    }

    private fun initGrid() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceWidth = displayMetrics.widthPixels
        // currentCellSize is the number of cells across the screen width, not a pixel size. With a
        // 1080 px wide screen and the default 12, cells are 90 px; a 1000×1500 container then gets
        // floor(1000/90)=11 columns and floor(1500/90)=16 rows. It never goes below 1.
        val cellSize = deviceWidth / (currentCellSize)
        // Before layout these sizes are 0, which gives 0 rows and 0 columns and an empty grid.
        val gridWidth = pixel_main_linear.width.toFloat()
        val gridHeight = pixel_main_linear.height.toFloat()
        var columns = Math.floor((gridWidth / cellSize).toDouble()).toInt()
        var rows = Math.floor((gridHeight / cellSize).toDouble()).toInt()
        // Discards all earlier rows along with their painted colors. Nothing is carried over to
        // the new grid.
        findViewById<LinearLayout>(R.id.pixel_main_linear).removeAllViews()
        Log.d(mTAG, "Height = ${pixel_main_linear.height} & Width=${pixel_main_linear.width} & cellSize= $cellSize")
        Log.d(mTAG, "totalRows=$rows totalCols=$columns")
        for (i in 0 until rows) {
            // The row height is truncated to whole pixels, for example 83.08 becomes 83. Leftover
            // height is not filled, and the CENTER gravity below spreads it around the grid.
            val row = createGridLinearLayout(cellSize.toInt())
            row.setGravity(Gravity.CENTER_HORIZONTAL)

            // Each cell has weight 1, so the columns share the row's width equally.
            for (j in 0 until columns) {
                row.addView(createGridCell())
            }
            findViewById<LinearLayout>(R.id.pixel_main_linear).addView(row)
            pixel_main_linear.setGravity(Gravity.CENTER)
        }
    }


    private fun createGridLinearLayout(size: Int): LinearLayout {
        //row
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.HORIZONTAL

        linearLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, size)

        return linearLayout
    }

    private fun createGridCell(): View {
        //cell
        val view = SquareView(this)
        val draw = GradientDrawable()
        draw.setColor(Color.WHITE)
        draw.setStroke(1, Color.BLACK)
        view.setBackground(draw)
        view.tag = intArrayOf(255, 0, 100)
        // Width MATCH_PARENT with weight 1 splits the row evenly among its cells. Height
        // MATCH_PARENT makes each cell as tall as the row.
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        view.layoutParams = layoutParams
        view.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        changeColor(v)
                    }
                })
        // Long press restores the cell's original white background
        view.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                view.setBackground(draw)
                return true
            }

        })
        return view
    }

    private fun changeColor(v: View) {
        // A fresh drawable is created on each paint, so the cell's original white drawable is
        // never changed. The long press relies on that drawable to restore white.
        val draw = GradientDrawable()
        draw.setStroke(1, Color.BLACK)
        draw.setColor(pixel_colorSlider.color)
        v.setBackground(draw)
    }

    private fun getBitmapFromView(view: View): Bitmap {
        // The bitmap is exactly the view's current pixel size, so the view has to have been laid
        // out with a non-zero width and height.
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        // With no background, a white fill is used, so the gaps around the cells come out white
        // rather than transparent. JPEG has no transparency.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    private fun shareBitmap(b: Bitmap) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"

        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Creates a new image entry in external storage and writes the JPEG into it. Its content
        // URI is what the share intent hands to the receiving app.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values)
        try {
            // A null URI or stream throws here via !!. The catch below then ends the method, so no
            // chooser opens.
            val outstream = contentResolver.openOutputStream(uri!!)
            b.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            outstream!!.close()
        } catch (e: Exception) {
            System.err.println(e.toString())
            return
        }

        share.putExtra(Intent.EXTRA_STREAM, uri)
        // The chooser lets the user pick the target app each time, instead of a default being
        // used.
        startActivity(Intent.createChooser(share, "Share Image"))
    }

    private fun generateSlides(): List<Slide> {
        // Each slide shares the title and color and differs only in its text and image. The list
        // order is the order they are shown in onCreate's introduction.
        val slides = ArrayList<Slide>()
        slides.add(Slide().withTitle("Pixel Art")
                .withDescription("Creating or modifying pixel art characters or objects for video games is sometimes called spiriting, a term that arose from the hobbyist community.")
                .withColorResource(R.color.colorPrimary)
                .withImage(R.drawable.pixell1)
        )
        slides.add(Slide().withTitle("Pixel Art").withDescription("Touch and Drawing").withColorResource(R.color.colorPrimary)
                .withImage(R.drawable.pixell2))

        slides.add(Slide().withTitle("Pixel Art").withDescription("Long Touch for add saved color").withColorResource(R.color.colorPrimary)
                .withImage(R.drawable.pixell3))

        slides.add(Slide().withTitle("Pixel Art").withDescription("Double Click for clear color").withColorResource(R.color.colorPrimary)
                .withImage(R.drawable.pixell4))
        return slides
    }

    private fun writePermission(): Boolean {
        // Below Android M, permissions listed in the manifest are granted at install, so this
        // runtime check applies only from M upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    ActivityCompat.requestPermissions(this,
                            arrayOf(
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE),
                            100)

                } else {

                    ActivityCompat.requestPermissions(this,
                            arrayOf(
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE),
                            100)
                }
                // Returns false while the request is still pending, whichever branch made it.
                // Callers skip their action for this tap.
                return false
            } else {
                return true
            }
        } else {

            // On older versions no runtime prompt exists, so the caller always goes ahead.
            return true
        }
    }

    private fun savePicture() {
        val path = Utils.saveImageFile(getBitmapFromView(pixel_main_linear))
        Utils.addImageToGallery(path, this)
        Toast.makeText(this, "Successful Saved Picture to Gallery", Toast.LENGTH_LONG).show()
        // The ad appears only if the load started in onCreate, or the reload after the last close,
        // has finished. Otherwise this save shows no ad.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }

        // Records one analytics content-view event, tagged SavePixel, for each save.
        Answers.getInstance().logContentView(ContentViewEvent().putContentId("SavePixel"))
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}

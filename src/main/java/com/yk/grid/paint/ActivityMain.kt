/*
 * Home screen that sets the layout, attaches click handlers to the tiles and buttons, and starts a
 * native ad load, all inside onCreate. The paint and pixel tiles open activities inside this app.
 * The remaining handlers hand the activity to Utils helpers that open outside pages or another
 * package. Each listener captures only the activity, so the handlers share no state.
 */
package com.yk.grid.paint

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.NativeExpressAdView
import com.yk.grid.paint.Utils.Utils

class ActivityMain : AppCompatActivity()
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        findViewById<LinearLayout>(R.id.home_paint).apply{
            setOnClickListener {
                // Inside apply, this is the layout view, so the Context for the Intent must be the
                // qualified this@ActivityMain.
                val intent = Intent(this@ActivityMain, ActivityDraw::class.java)
                startActivity(intent)
            }
        }
        findViewById<LinearLayout>(R.id.home_pixel).apply{
            setOnClickListener {
                val intent = Intent(this@ActivityMain, PixelArtActivity::class.java)
                startActivity(intent)
            }
        }

        // run only limits the scope of request; loadAd returns at once and the ad fills the view
        // later, with no listener for failure here.
        run {
            val request = AdRequest.Builder().build()
            findViewById<NativeExpressAdView>(R.id.home_nav).loadAd(request)
        }

        findViewById<Button>(R.id.home_rating).apply {
            setOnClickListener {
                Utils.runGooglePlay(this@ActivityMain)
            }
        }

        findViewById<ImageButton>(R.id.home_facebook).apply {
            setOnClickListener {
                Utils.runFacebookPage(this@ActivityMain)
            }
        }

        findViewById<ImageButton>(R.id.home_youtube).apply {
            setOnClickListener {
                Utils.runYoutube(this@ActivityMain)
            }
        }

        findViewById<ImageButton>(R.id.home_play).apply {
            setOnClickListener {
                Utils.runPlayStorePage(this@ActivityMain)
            }
        }

        findViewById<CardView>(R.id.home_grid).apply{
            setOnClickListener {
                // Passes a package name string rather than a class, so a misspelt name is only
                // found when the tile is tapped.
                Utils.runOrStore("com.yk.grid", this@ActivityMain)
            }
        }

        findViewById<CardView>(R.id.home_community).apply{
            setOnClickListener {
                Utils.runOrStore("com.yk.grid.community", this@ActivityMain)
            }
        }

    }
}

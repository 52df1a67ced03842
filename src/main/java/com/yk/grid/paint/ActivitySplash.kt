/*
 * Splash screen that plays the logo animation and starts a background thread. After four seconds
 * that thread opens the home screen and finishes the splash.
 */
package com.yk.grid.paint

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils
import android.widget.ImageView

class ActivitySplash : AppCompatActivity()
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val image = findViewById<ImageView>(R.id.splash_img)
        val myAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.anim_splash)
        image.startAnimation(myAnim)

        val timer = object : Thread()
        {
            override fun run()
            {
                try
                {
                    // Sleeping on a worker thread leaves the UI thread free to run the animation.
                    Thread.sleep(4000)
                }
                catch (e: InterruptedException)
                {
                    e.printStackTrace()
                }
                finally
                {
                    // finally also runs after an interrupt. This check keeps the thread from
                    // opening the home screen when the splash is already closing or being
                    // recreated for a configuration change.
                    if (isFinishing || isChangingConfigurations) return
                    val i = Intent(this@ActivitySplash, ActivityMain::class.java)
                    startActivity(i)
                    finish()
                }
            }
        }
        timer.start()
    }

}

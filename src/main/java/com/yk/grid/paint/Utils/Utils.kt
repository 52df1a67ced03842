/*
 * Helpers that open outside pages and apps through ACTION_VIEW intents, and that write a bitmap as
 * a JPEG into the public Pictures folder and then have the media scanner list it. saveImageFile
 * returns the path that addImageToGallery takes.
 */
package com.yk.grid.paint.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import java.io.File

// The page ids are placeholders, like the ad ids in Application.kt.
object Utils
{
    // This app's own store page, where the user rates it.
    fun runGooglePlay(activity: Activity) = view("market://details?id=" + activity.packageName, activity)

    fun runFacebookPage(activity: Activity) = view("https://www.facebook.com/000000000000000", activity)

    fun runYoutube(activity: Activity) = view("https://www.youtube.com/channel/000000000000000000000000", activity)

    // The maker's developer page in the store.
    fun runPlayStorePage(activity: Activity) = view("market://dev?id=0000000000000000000", activity)

    // Starts the app when it is installed, else opens its store page.
    fun runOrStore(packageName: String, activity: Activity)
    {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, as when
        // the app is not installed; that null chooses the store page.
        val launch = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) activity.startActivity(launch) else view("market://details?id=$packageName", activity)
    }

    // Writes the bitmap as a JPEG file into the public Pictures folder and returns its path.
    fun saveImageFile(bitmap: Bitmap): String
    {
        // mkdirs creates the folder when it is missing and does nothing when it already exists.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        folder.mkdirs()
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond get the same name and the later write replaces the file.
        val file = File(folder, "pixel_${System.currentTimeMillis()}.jpg")
        // Quality 100 is the highest JPEG quality; use closes the stream after compress, also when
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.path
    }

    // The media scanner enters the file into MediaStore's images, so that galleries show it.
    fun addImageToGallery(path: String, context: Context)
    {
        // With a null listener nothing is called when the scan ends, and the scan runs in the
        // background after this returns.
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/jpeg"), null)
    }

    // If no installed activity handles the address, startActivity throws
    // ActivityNotFoundException.
    private fun view(address: String, activity: Activity) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
}

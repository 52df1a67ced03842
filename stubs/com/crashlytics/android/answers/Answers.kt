// Stand-in for Answers, the Crashlytics analytics service: it logs each event it is given.
package com.crashlytics.android.answers

import android.util.Log

class ContentViewEvent {
    private var contentId = ""

    fun putContentId(id: String) = apply { contentId = id }

    override fun toString() = "ContentViewEvent($contentId)"
}

object Answers {
    fun getInstance() = this

    fun logContentView(event: ContentViewEvent) = Log.i("Answers", "logContentView $event")
}

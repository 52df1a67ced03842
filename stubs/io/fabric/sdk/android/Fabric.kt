// Stand-in for Fabric, the crash-report service's starter: it logs the kits it is given.
package io.fabric.sdk.android

import android.content.Context
import android.util.Log

object Fabric {
    fun with(context: Context, vararg kits: Any) = Log.i("Fabric", "with " + kits.joinToString { it.javaClass.simpleName })
}

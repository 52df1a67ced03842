// Stand-in for Crashlytics, a crash-report kit that Fabric starts: it sends nothing.
package com.crashlytics.android

class Crashlytics

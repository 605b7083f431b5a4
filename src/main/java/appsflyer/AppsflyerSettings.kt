package appsflyer

/** AppsFlyer's settings: the app's dev key (blank: the SDK sends nothing). */
class AppsflyerSettings(val devKey: String)

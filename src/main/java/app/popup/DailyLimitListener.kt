package app.popup

/** The host of DailyLimitSheet (parent fragment or activity): the sheet's two ways on. */
interface DailyLimitListener {
    /** Remove the limit: the host opens the premium plans. */
    fun onServiceLimitRemove()

    /** Watch an ad for one more save of the sheet's service. */
    fun onWatchAdsForService()
}

package app.core

import ixvelio.app.remove.IxveLioApplication

/** The running application, under each name its callers ask for it. */
object AppContextProvider {
    @JvmStatic fun getApplication(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun getAppContext(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun getContext(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun appContext(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun get(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun context(): IxveLioApplication = IxveLioApplication.instance
}

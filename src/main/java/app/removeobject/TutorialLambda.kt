/*
 * Holds two function values: one stores that the removal tutorial was shown, the other returns
 * true on every SDK level except N and N_MR1.
 */
package app.removeobject

import android.os.Build
import app.core.AppContextProvider
import app.core2.PrefsHelper

object TutorialLambda {

     val markTutorialShown: () -> Unit =
         {
           PrefsHelper.putBooleanPref(AppContextProvider.getContext(), "SHOWN_REMOVAL_TUTORIAL", true)
        }

     val isSdkRestricted: () -> Boolean =
         {
          !listOf(Build.VERSION_CODES.N_MR1, Build.VERSION_CODES.N).contains(
                Build.VERSION.SDK_INT
            )
        }
}

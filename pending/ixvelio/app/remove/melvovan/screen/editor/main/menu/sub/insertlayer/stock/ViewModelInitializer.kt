/*
 * Resolves one of six view models through Koin for a fragment, storing it in the view model store
 * of whatever owner the accessor returns. The flag passed at construction picks the class. Each
 * invoke reads the store, the creation extras and the Koin scope again, so resolution always goes
 * through the owner's current store.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.color.ColorViewModel
import app.melvovan.home.HomeViewModel
import app.melvovan.home.ShortcutViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import removebg.editor.actions.RemoveBackgroundViewModel
import templatecategory.TextViewModel

class ViewModelInitializer(
    private val fragment: Fragment, private val accessor: () -> ViewModelStoreOwner,
    private val flag: Int,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {

        // The accessor is called on every invoke, so the owner is looked up at call time and may
        // be a different owner from the fragment itself.
        val viewModelStore = accessor().viewModelStore

        val extras = fragment.defaultViewModelCreationExtras

        val scope = fragment.getKoinScope()

        // Flags 0 to 4 map to fixed classes; any other value, including negatives, falls through
        // to RemoveBackgroundViewModel.
        return when (flag) {

            0 -> resolveViewModel(ColorViewModel::class, viewModelStore, extras = extras, scope = scope)

            1 -> resolveViewModel(StockViewModel::class, viewModelStore, extras = extras, scope = scope)

            2 -> resolveViewModel(HomeViewModel::class, viewModelStore, extras = extras, scope = scope)

            3 -> resolveViewModel(TextViewModel::class, viewModelStore, extras = extras, scope = scope)

            4 -> resolveViewModel(ShortcutViewModel::class, viewModelStore, extras = extras, scope = scope)

            else -> resolveViewModel(RemoveBackgroundViewModel::class, viewModelStore, extras = extras, scope = scope)

        }

    }

}

/*
 * Fetches the graphics JSON through runInBackground and, on success, replaces
 * GraphicMenuViewModel's state with the returned data. Errors go to handleResultError, and any
 * other result leaves state unchanged.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import app.config.getAssetEndpoint
import app.core.AppContextProvider
import app.ui2.IxveLioHelpers.runInBackground
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun GraphicMenuViewModel.loadGraphics() {

    val result = runInBackground {
        // The path is appended straight after the endpoint, so the endpoint must end with a slash
        // for the URL to be well formed.
        apiService.fetchGraphicShapes(
            "${
                getAssetEndpoint(
                    AppContextProvider.get()
                )
            }magiccut/templates/jsons/graphics.json"
        )
    }

    when (result) {

        is CustomResult.Success -> state.update {
            result.data
        }

        is CustomResult.Error -> handleResultError(result)

        else -> Unit

    }

}

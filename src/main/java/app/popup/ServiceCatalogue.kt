package app.popup

import app.image.ops.RemoteConfigs
import app.ui.plans.PlanHeaderModel

/** The tools the saved-image popup may offer, built once. */
private val serviceCatalogue: Lazy<List<PlanHeaderModel>> = lazy { PlanHeaderModel.ALL }

/** The app's tool list, read by SaveFinishDialogFragment to cross-sell the other tools. */
internal val RemoteConfigs.imageConfigLazy: Lazy<List<PlanHeaderModel>>
    get() = serviceCatalogue

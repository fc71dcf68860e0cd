/*
 * Collects the view model's source flow, wrapped in a MappedFlow, with the collector built by
 * styleListCollector.
 */
package restyle

import flows.FlowUtils
import mapping.MappedFlow

internal suspend fun styleListLoader(viewModel: RestyleViewModel) {
    FlowUtils.collectFlow(FlowUtils.toFlow(MappedFlow(viewModel.sourceFlow, 18)), styleListCollector(viewModel))
}

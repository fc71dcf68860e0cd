package collectors

import kotlinx.coroutines.flow.FlowCollector

/** A collector of a screen's state flow; CollectorContinuation resumes its [emit]. */
fun interface StateCollector : FlowCollector<Any?>

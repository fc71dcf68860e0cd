/*
 * Suspends collecting the holder's flow until it completes or is cancelled.
 */
package app.core2

import androidx.compose.ui.platform.o3_2

suspend fun collectFlow(p: FlowHolder) {
    p.flow.collect(o3_2(p, 11))
}

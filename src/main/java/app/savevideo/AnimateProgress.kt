/*
 * Animates the view model's shown progress toward a task's reported progress, one point at a time,
 * and then replaces the whole state with that task.
 */
package app.savevideo

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet
import ixvelio.app.remove.network.model.EnhanceVideoTask

class AnimateProgress(
    private val viewModel: EnhanceVideoViewModel,
    private val task: EnhanceVideoTask
) :suspend () -> kotlin.Unit {
    override suspend fun invoke() {
        val current = viewModel.taskState.value.progress
        // The target is capped at 99, so the animation never shows 100. The final assignment can
        // still set the task's own value.
        val target = minOf(task.progress, 99)
        // Steps the shown progress up to the reported value, then stores the task itself.
        if (current < target) {
            val step = target - current
            // Integer math is used here. For example, a step from 20 to 70 is 50, and 50 / 5 *
            // 1000 gives 10000 ms, capped at 5000 ms. Divided by 50, that is 100 ms per point. Any
            // step below 5 gives 0 ms, so those points change with no delay.
            val duration = minOf(5_000L, step / 5 * 1_000L).toLong() / step
            var p = current + 1

            while (p <= target) {
                viewModel.taskState.updateAndGet {
                    it.copy(progress = p)
                }
                delay(duration)
                p++
            }
        }

        // The task replaces the state outright, which overwrites the animated progress with
        // task.progress and copies every other field.
        viewModel.taskState.updateAndGet {
            task
        }
    }
}

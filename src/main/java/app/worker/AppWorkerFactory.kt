/*
 * WorkManager factory that builds workers from Koin definitions and hands the WorkerParameters to
 * each definition as a parameter.
 */
package app.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class AppWorkerFactory : WorkerFactory(), KoinComponent {

    // Workers are registered in Koin under a qualifier named after their class
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // getOrNull returns null for a name with no definition, and WorkManager then falls back to
        // its default way of creating the worker.
        return getKoin().getOrNull<ListenableWorker>(named(workerClassName)) {
            parametersOf(workerParameters)
        }
    }
}

/*
 * Checks the dependency graph under Robolectric. The first test starts the app's Koin modules and
 * fetches every definition they declare, except workers and the two view models that need their
 * screen's saved state. It also pins scopes: SessionStore resolves to one shared instance,
 * TaskRepository to a new one on each get, and ApiClient only under the "auth" qualifier. The
 * second test registers a test-only worker with workerOf and checks that AppWorkerFactory builds
 * it by class name and answers null for a name it has no registration for. Koin is stopped before
 * and after each test, so each test starts its own graph.
 */
package app.di2

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di2.ModuleDefinition.Companion.workerOf
import app.worker.AppWorkerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.TaskRepository
import session.SessionStore
import java.util.UUID
import java.util.concurrent.Executor

/** A worker known only to this test, registered the way the app module registers its workers. */
class EchoWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork() = Result.success(inputData)
}

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Stops any Koin instance left running, because startKoin fails while a global instance
     * already exists.
     */
    @Before
    fun noKoinYet() = stopKoin()

    @After
    fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class) // Module.mappings: each definition the modules declare
    @Test
    fun appModulesLoadAndEveryDefinitionResolves() {
        val koin = startKoin { androidContext(context); modules(ModuleDefinition.appModules) }.koin
        // distinct() is needed because one bean definition can be mapped under several keys (its
        // type, each bound type, a qualifier), and each definition should be resolved only once.
        val definitions = ModuleDefinition.appModules.flatMap { it.mappings.values }.map { it.beanDefinition }.distinct()
            .filterNot { ListenableWorker::class.java.isAssignableFrom(it.primaryType.java) } // built by the worker factory, with its parameters
            // built by their screen or route, with its SavedStateHandle
            .filterNot { it.primaryType in setOf(onboarding.OnboardingWalkthroughViewModel::class, app.home.LimitedDealViewModel::class) }
        // Each definition is fetched by its own primary type and qualifier. The definition's text
        // is the assertion message, so a failure names the bean that did not resolve.
        val resolved = definitions.map { koin.get<Any>(it.primaryType, it.qualifier).also { found -> assertNotNull(it.toString(), found) } }
        // Two gets returning the same object show a single (shared) definition.
        assertSame(koin.get<SessionStore>(), koin.get<SessionStore>())
        // Two gets returning different objects show a factory, which builds a new instance on
        // every call.
        assertNotSame(koin.get<TaskRepository>(), koin.get<TaskRepository>())
        assertNotNull(koin.get<ApiClient>(named("auth")))
        // The unqualified lookup must find nothing, so no ApiClient is bound without a qualifier.
        assertNull(koin.getOrNull<ApiClient>())
        // View models built outside a screen are cleared here, so their work does not outlive the test.
        resolved.filterIsInstance<ViewModel>().forEach { it.viewModelScope.cancel() }
        // Drains the main looper so work posted during resolution or cancellation runs inside this
        // test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun workerFactoryFindsAWorkerByItsClassName() {
        startKoin {
            androidContext(context)
            // params.get() takes the WorkerParameters that are passed in when the worker is
            // created.
            modules(module { workerOf { params -> EchoWorker(androidContext(), params.get()) } })
        }
        // A same-thread executor, so the worker's background and task executors run their work
        // inline.
        val executor = Executor { it.run() }
        // The single "echo" entry only makes the input data non-empty. The two trailing lambdas
        // are the progress and foreground updaters; each returns a future that is never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.Builder().putString("echo", "hi").build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 1, 0, executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor),
            AppWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        val worker = AppWorkerFactory().createWorker(context, EchoWorker::class.java.name, params)
        assertTrue(worker is EchoWorker)
        // Matching ids show that the factory built the worker from the params it was handed, not
        // from new ones.
        assertEquals(params.id, worker!!.id)
        // A class name with no registration yields null rather than an exception.
        assertNull(AppWorkerFactory().createWorker(context, "app.worker.UnknownWorker", params))
    }
}

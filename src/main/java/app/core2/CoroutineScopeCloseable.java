/*
 * Coroutine scope over a given context that can also be closed, so anything that owns a Closeable
 * can cancel the scope's work.
 */
package app.core2;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeCloseable implements Closeable, CoroutineScope {
	public final CoroutineContext context;

	public CoroutineScopeCloseable(CoroutineContext context) {
		this.context = context;
	}

	@Override
	public final void close() {
		// Cancels the Job in the context; a context without a Job is left unchanged.
		kotlinx.coroutines.JobKt.cancel(context, null);
	}

	@Override
	public final CoroutineContext getCoroutineContext() {
		return context;
	}
}

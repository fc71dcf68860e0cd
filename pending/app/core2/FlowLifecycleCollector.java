/*
 * Keeps a flow and a collector function and registers a lifecycle observer on the given owner as
 * soon as it is built. The job field is not set by this class itself.
 */
package app.core2;

import androidx.compose.ui.platform.x2_2;
import androidx.lifecycle.LifecycleOwner;

import app.enhance2.EmptySuspendLambda;

import kotlinx.coroutines.flow.Flow;
import flow.ObservableFlow;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;

public final class FlowLifecycleCollector
{
	public final Flow flow;
	public final Function2 collector;
	public Job job;

	public FlowLifecycleCollector(LifecycleOwner lifecycleOwner, ObservableFlow flow, EmptySuspendLambda collector)
	{
		this.flow = flow;
		this.collector = collector;
		// Registered last, once both fields are assigned, because addObserver can send events to a
		// new observer straight away; x2_2 receives this instance and 5.
		lifecycleOwner.getLifecycle().addObserver(new x2_2(this, 5));
	}
}

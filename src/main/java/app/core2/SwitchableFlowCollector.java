/*
 * Flow wrapper whose collect passes the collector and the source flow to
 * StringFormatUtils.collectWithMode. It passes 29 when mode is 0 and 28 for any other mode. The
 * result follows the suspend convention: COROUTINE_SUSPENDED is passed up as it is, and anything
 * else becomes Unit.
 */
package app.core2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import util.StringFormatUtils;

public final class SwitchableFlowCollector implements Flow {
    public final Flow source;

    public SwitchableFlowCollector(Flow source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        switch (this.mode) {
            // Although default comes first in the source, Java still matches case 0 before falling
            // back to default.
            default: {
                final Object collectWithMode = StringFormatUtils.collectWithMode(
                        flowCollector,
                        28,
                        this.source,
                        continuation
                );
                final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectWithMode != coroutine_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collectWithMode;
            }
            case 0: {
                final Object collectWithMode2 = StringFormatUtils.collectWithMode(
                        flowCollector,
                        29,
                        this.source,
                        continuation
                );
                final Object coroutine_SUSPENDED2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectWithMode2 != coroutine_SUSPENDED2) {
                    return Unit.INSTANCE;
                }
                return collectWithMode2;
            }
        }
    }

    /**
     * Set at construction; 0 is the only value that is treated specially.
     */
    public final int mode;
}

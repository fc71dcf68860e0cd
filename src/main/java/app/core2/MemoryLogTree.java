/*
 * Timber tree that appends every log call to a static in-memory list, joining priority, tag,
 * message and the throwable's message into one line.
 */
package app.core2;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;

import timber.log.Timber;

public final class MemoryLogTree extends Timber.Tree {
    public static final MemoryLogTree INSTANCE = new MemoryLogTree();

    /**
     * Shared and unbounded, so it grows with every log call. Writers synchronize on the list.
     */
    public static final LinkedList<String> logs = new LinkedList<>();

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");

        LinkedList<String> logs = MemoryLogTree.logs;
        String throwableMessage;
        // Only the throwable's message is kept, not its stack trace; a null message becomes an
        // empty suffix.
        if (t != null) {
            throwableMessage = t.getMessage();
        } else {
            throwableMessage = null;
        }

        synchronized (logs) {
            // Priority 4, tag "Net", message "ok" and no throwable give "[4] - [Net] - ok - ".
            logs.add("[" + priority + "] - [" + tag + "] - " + message + " - " + (throwableMessage == null ? "" : throwableMessage));
        }
    }
}

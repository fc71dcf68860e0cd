/*
 * Filename filter that accepts a file only when no task in the list claims it through containFile.
 * Listing a directory with it returns the files no task owns.
 */
package app.image.ops;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

public final class TaskFileFilter implements FilenameFilter {
    public final List tasks;

    public TaskFileFilter(List tasks) {
        this.tasks = tasks;
    }

    @Override
    public final boolean accept(File dir, String name) {
        boolean matches = false;
        Iterable iterable = (Iterable) this.tasks;

        // An empty collection skips the loop, so every name is accepted.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext()) {
                EnhanceVideoTask task = (EnhanceVideoTask) iterator.next();
                // A null name throws here, but only when there is at least one task to ask.
                kotlin.jvm.internal.Intrinsics.checkNotNull(name);
                if (task.containFile(name)) {
                    matches = true;
                    break;
                }
            }
        }
        return !matches;
    }
}

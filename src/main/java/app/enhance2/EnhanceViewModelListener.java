/*
 * Implements ProgressListener around the EnhanceViewModel given at construction; no methods are
 * declared in it.
 */
package app.enhance2;

import app.remove.service.ProgressListener;

public final class EnhanceViewModelListener implements ProgressListener {
    public final EnhanceViewModel viewModel;

    public EnhanceViewModelListener(EnhanceViewModel viewModel) {
        this.viewModel = viewModel;
    }
}

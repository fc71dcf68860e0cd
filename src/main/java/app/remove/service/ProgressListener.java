package app.remove.service;

/**
 * A listener of a backend request's progress; the enhance view model's EnhanceViewModelListener
 * is one. The first commit shows no callback member of it, so it declares none.
 */
public interface ProgressListener {
}

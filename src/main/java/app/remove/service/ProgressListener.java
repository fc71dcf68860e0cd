package app.remove.service;

/**
 * A listener of a backend request's progress; the enhance view model's EnhanceViewModelListener
 * is one. No callback member of it is used, so it declares none.
 */
public interface ProgressListener {
}

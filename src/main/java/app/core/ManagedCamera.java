/*
 * Releasing a camera returns an ObservableFuture for the outcome of the release.
 */
package app.core;

import app.concurrent.ObservableFuture;

public interface ManagedCamera {
    ObservableFuture release();
}

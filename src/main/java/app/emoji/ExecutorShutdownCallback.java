/*
 * Wraps an ActionCallback so that, once a result arrives, the delegate handles the success or
 * failure first and the executor is then shut down, even if the delegate throws.
 */
package app.emoji;

import java.util.concurrent.ThreadPoolExecutor;

import repo.MetadataRepo;

/**
 * Forwards each result to the delegate and shuts the executor down afterwards.
 */
public final class ExecutorShutdownCallback extends ActionCallback {
    public final ActionCallback delegate;
    /**
     * shutdown lets queued tasks finish but accepts no new ones, so this wrapper suits the
     * executor's final result.
     */
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(final ActionCallback delegate, final ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        try {
            delegate.onFailure(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void onSuccess(final MetadataRepo metadataRepo) {
        try {
            delegate.onSuccess(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }
}

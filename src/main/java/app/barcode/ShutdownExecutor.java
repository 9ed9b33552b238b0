/*
 * Wraps an Executor so that no work runs after shutdown. New commands are dropped, and commands
 * already queued on the delegate check the shared flag again and return without running. The flag
 * is never cleared, so a shutdown cannot be undone.
 */
package app.barcode;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShutdownExecutor implements Executor {
    public final AtomicBoolean shutdownFlag = new AtomicBoolean();
    public final Executor delegate;

    public ShutdownExecutor(Executor delegate) { this.delegate = delegate; }

    @Override
    public void execute(Runnable cmd) {
        if (!shutdownFlag.get()) {
            delegate.execute(() -> {
                if (shutdownFlag.get()) {
                    return;
                }
                cmd.run();
            });
        }
    }

    public void shutdown() {
        shutdownFlag.set(true);
    }
}

/*
 * Abstract base that keeps its state in an inherited AtomicInteger; offer always throws, so values
 * never enter through it.
 */
package observers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicQueueBase<T> extends AtomicInteger implements ua.c_2, Disposable {
    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}

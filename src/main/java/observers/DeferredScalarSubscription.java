/*
 * Delivers at most one value to its downstream, either directly through onNext or, in state 8, by
 * storing the value for poll. The integer state tracks the phase: 2 after direct delivery, 4
 * disposed, 8 poll mode, 16 value ready, 32 value taken or cleared.
 */
package observers;

import la.q_2;

public class DeferredScalarSubscription<T> extends AtomicQueueBase<T> {
    protected T value;

    protected final q_2<? super T> downstream;

    public DeferredScalarSubscription(q_2<? super T> downstream) {
        this.downstream = downstream;
    }

    public final void complete(T value) {
        int state = get();
        // states 2, 4, 16 and 32 no longer accept a value
        if ((state & 0x36) != 0) {
            return;
        }

        q_2<? super T> observer = downstream;

        // state 8: the value is stored and handed out later through poll()
        if (state == 8) {
            this.value = value;
            this.lazySet(16);
            // onNext(null) only signals that a value is ready; the downstream then fetches it
            // through poll.
            observer.onNext(null);
        } else {
            lazySet(2);
            observer.onNext(value);
        }

        // state 4: disposed
        if (get() != 4) {
            observer.onComplete();
        }
    }

    public final boolean cancelOnce() {
        // The plain read skips the write when already disposed, and getAndSet ensures exactly one
        // caller sees true.
        return get() != 4 && getAndSet(4) != 4;
    }

    @Override
    public final void clear() {
        this.lazySet(32);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        if (get() == 16) {
            T v = value;
            value = null;
            this.lazySet(32);
            return v;
        }
        return null;
    }
}

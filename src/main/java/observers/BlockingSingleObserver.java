/*
 * Lets a thread wait for one value, error or completion from a Single, Maybe or Completable. The
 * latch starts at one, and any terminal call counts it down. blockingGet waits if needed, then
 * rethrows a stored error or returns the value, which stays null after a plain completion.
 */
package observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;

public final class BlockingSingleObserver<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    Throwable error;
    volatile boolean disposed;
    T value;
    Disposable upstream;

    public BlockingSingleObserver() {
        super(1);
    }

    public T blockingGet() {
        if (getCount() != 0) {
            try {
                // Fails fast when blocking is not allowed on this thread; an interrupt disposes
                // the upstream before the exception propagates.
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        return value;
    }

    void cancel() {
        disposed = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        // If cancel ran before the subscription arrived, the late upstream is disposed at once.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T t) {
        value = t;
        countDown();
    }

    @Override
    public void onError(Throwable throwable) {
        error = throwable;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }
}

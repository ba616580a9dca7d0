/*
 * Subscribes to a Single and passes its one result to either a success consumer or an error
 * consumer. The inherited reference holds the upstream disposable, and each terminal call marks it
 * disposed before running its consumer, so isDisposed reads true from then on.
 */
package observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;

public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

    final Consumer<? super T> successConsumer;

    final Consumer<? super Throwable> errorConsumer;

    public ConsumerSingleObserver(Consumer<? super T> successConsumer, Consumer<? super Throwable> errorConsumer) {
        this.successConsumer = successConsumer;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts a single upstream; a second one is disposed and reported as an error.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            successConsumer.accept(t);
        } catch (Throwable ex) {
            // Fatal errors are rethrown; the rest go to the global RxJava error handler because
            // the stream has already ended.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            errorConsumer.accept(throwable);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // The original error and the consumer's own failure are kept together in one
            // CompositeException.
            RxJavaPlugins.onError(new CompositeException(throwable, ex));
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}

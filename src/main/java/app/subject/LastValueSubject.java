package app.subject;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.DeferredScalarDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

/**
 * A Subject that keeps only the last value it received and emits it, followed
 * by completion, to its observers once it completes.
 *
 * <p>
 * Terminal events are also delivered to observers that subscribe after the
 * subject has terminated: they receive the last value (if any) followed by
 * completion, or the error. {@code null} values passed to onNext or onError
 * are rejected.
 *
 * <p>
 * Calling {@code onSubscribe} is optional; a {@code Disposable} passed to it
 * after the subject has terminated is disposed immediately.
 *
 * <p>
 * New instances are created via {@link #create()}.
 *
 * @param <T>
 *            the value type received and emitted by this subject
 */
public final class LastValueSubject<T> extends Subject<T> {
	/**
	 * EMPTY and TERMINATED are both zero-length but distinct instances, and state is told apart by
	 * identity (==), never by length. Only TERMINATED marks the subject as done.
	 */
	static final Subscriber[] EMPTY = new Subscriber[0];
	static final Subscriber[] TERMINATED = new Subscriber[0];
	T value;
	Throwable error;
	final AtomicReference<Subscriber<T>[]> subscribers = new AtomicReference<Subscriber<T>[]>(EMPTY);

	/**
	 * Constructs an empty LastValueSubject.
	 */
	LastValueSubject() {
		super();
	}

	/**
	 * Creates a LastValueSubject in non-terminated state.
	 *
	 * @param <T>
	 *            the value type received and emitted by this subject
	 * @return the created subject.
	 */
	public static <T> LastValueSubject<T> create() {
		return new LastValueSubject<T>();
	}

	@Override
	protected void subscribeActual(Observer<? super T> observer) {
		Subscriber<T> ms = new Subscriber<T>(observer, this);
		// The subscriber is handed downstream before it is added. A dispose during onSubscribe
		// therefore finds nothing to remove, so the isDisposed check after add removes it again.
		observer.onSubscribe(ms);
		if (add(ms)) {
			if (ms.isDisposed()) {
				remove(ms);
			}
			return;
		}
		// Reached only after termination. Error is checked first because onError clears value.
		Throwable ex = error;
		if (ex != null) {
			observer.onError(ex);
		} else {
			T v = value;
			if (v != null) {
				ms.complete(v);
			} else {
				ms.emitComplete();
			}
		}
	}

	/**
	 * Tries to add the given subscriber to the subscribers array atomically or
	 * returns false if the subject has terminated.
	 * 
	 * @param ms
	 *            the subscriber to add
	 * @return true if successful, false if the subject has terminated
	 */
	boolean add(Subscriber<T> ms) {
		// Copy-on-write retry loop: the published array is never changed in place. A failed
		// compareAndSet means another thread swapped it, so the add is rebuilt from the fresh
		// array.
		for (;;) {
			Subscriber<T>[] a = subscribers.get();
			if (a == TERMINATED) {
				return false;
			}

			int n = a.length;
			@SuppressWarnings("unchecked")
			Subscriber<T>[] b = new Subscriber[n + 1];
			System.arraycopy(a, 0, b, 0, n);
			b[n] = ms;

			if (subscribers.compareAndSet(a, b)) {
				return true;
			}
		}
	}

	/**
	 * Atomically removes the given subscriber if it is subscribed to the
	 * subject.
	 * 
	 * @param ms
	 *            the subscriber to remove
	 */
	void remove(Subscriber<T> ms) {
		for (;;) {
			Subscriber<T>[] a = subscribers.get();
			int n = a.length;
			// Also returns for TERMINATED, so a late dispose can never turn a terminated subject
			// back into EMPTY.
			if (n == 0) {
				return;
			}

			int j = -1;
			for (int i = 0; i < n; i++) {
				if (a[i] == ms) {
					j = i;
					break;
				}
			}

			if (j < 0) {
				return;
			}
			Subscriber<T>[] b;
			if (n == 1) {
				b = EMPTY;
			} else {
				// Example: n=3, j=1 copies a[0] to b[0] and a[2] to b[1].
				b = new Subscriber[n - 1];
				System.arraycopy(a, 0, b, 0, j);
				System.arraycopy(a, j + 1, b, j, n - j - 1);
			}
			if (subscribers.compareAndSet(a, b)) {
				return;
			}
		}
	}

	@Override
	public void onNext(T t) {
		ObjectHelper.requireNonNull(t, 
				"onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
		Subscriber<T>[] a = subscribers.get();
		if (a == TERMINATED) {
			return;
		}

		// Only the latest value is kept, and nothing is emitted until onComplete.
		value = t;

	}

	@Override
	public void onComplete() {
		Subscriber<T>[] a = subscribers.get();
		if (a == TERMINATED) {
			return;
		}
		T v = value;
		// getAndSet hands each subscriber registered so far to exactly one terminal emission.
		// Later subscribers see TERMINATED and take the late path in subscribeActual.
		Subscriber<T>[] array = subscribers.getAndSet(TERMINATED);
		if (v == null) {
			for (Subscriber<T> ms : array) {
				ms.emitComplete();
			}
		} else {
			for (Subscriber<T> ms : array) {
				ms.complete(v);
			}
		}
	}

	@Override
	public void onError(Throwable t) {
		ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed "
						+ "in 2.x operators and sources.");

		Subscriber<T>[] a = subscribers.get();
		// A second terminal error cannot reach observers, so it goes to RxJavaPlugins.onError.
		if (a == TERMINATED) {
			RxJavaPlugins.onError(t);
			return;
		}
		// Cleared so late subscribers receive only the error.
		value = null;
		error = t;
		
		for (Subscriber<T> ms : subscribers.getAndSet(TERMINATED)) {
			ms.emitError(t);
		}
	}

	@Override
	public void onSubscribe(Disposable s) {
		// Before termination the Disposable is left untouched.
		if (subscribers.get() == TERMINATED) {
			s.dispose();
		}
	}

	/**
	 * Wraps the downstream observer and removes itself from the subject when
	 * disposed.
	 *
	 * @param <T>
	 *            the value type
	 */
	static final class Subscriber<T> extends DeferredScalarDisposable<T> {
		final LastValueSubject<T> parent;

		Subscriber(Observer<? super T> actual, LastValueSubject<T> parent) {
			super(actual);
			this.parent = parent;
		}
		void emitComplete() {
			if (!isDisposed()) {
				downstream.onComplete();
			}
		}
		/**
		 * An error for an already disposed subscriber is routed to RxJavaPlugins.onError, not dropped.
		 */
		void emitError(Throwable t) {
			if (isDisposed()) {
				RxJavaPlugins.onError(t);
			} else {
				downstream.onError(t);
			}
		}

		@Override
		public void dispose() {
			// tryDispose succeeds once, so remove runs at most once per subscriber.
			if (super.tryDispose()) {
				parent.remove(this);
			}
		}
	}
}

package app.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An {@link Observable} that is also an {@link Observer}, so it can receive
 * events and relay them to its own observers.
 *
 * @param <T> the element type received and emitted by this subject
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}

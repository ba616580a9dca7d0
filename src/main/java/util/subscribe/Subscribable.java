/*
 * Self-typed subscribe contract; subscribe returns T, the implementing type, allowing chained
 * calls.
 */
package util.subscribe;

import g7.c_2;

public interface Subscribable<T extends Subscribable<T>> {
    <U> T subscribe(Class<U> subscriberEventClass, c_2<? super U> subscriber);
}

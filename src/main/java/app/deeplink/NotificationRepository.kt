/*
 * Polls LoanRepository for notifications every minute on the io scheduler, sorts each batch newest
 * first and publishes it through one shared BehaviorProcessor. The polling chain and an internal
 * subscriber that caches the latest list sit in pollingDisposables, while the forwarding
 * subscriptions made for callers sit in observerDisposables. observeNotifications starts polling
 * when no polling set exists and gives each caller its own processor fed from the shared one.
 * stopPolling and reset touch only the polling set; clear disposes both sets.
 */
package app.deeplink

import app.models.Notification as InternalNotification
import app.repository.LoanRepository
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import org.reactivestreams.Publisher
import logging.Logger
import java.util.Locale
import java.util.concurrent.TimeUnit

object NotificationRepository {
    private val tag = NotificationRepository::class.java.simpleName
    private var pollingDisposables: CompositeDisposable? = null
    private var observerDisposables: CompositeDisposable? = null

    /**
     * Size of the last cached list, 0 before the first successful load.
     */
    @JvmStatic
    val notificationCount: Int
        get() = if (notifications == null) 0 else notifications!!.size

    /**
     * As a BehaviorProcessor it replays the latest list to each new subscriber, so observers added
     * later get the current notifications at once.
     */
    private val notificationsSubject = BehaviorProcessor.create<List<InternalNotification>>()
    private var notifications: List<InternalNotification>? = null

    @JvmStatic
    fun observeNotifications(): BehaviorProcessor<List<InternalNotification>> {
        // Each caller gets a separate processor, so signals the caller pushes into it never reach
        // the shared one.
        val result = BehaviorProcessor.create<List<InternalNotification>>()
        if (pollingDisposables == null)
            startPolling()
        if (observerDisposables == null)
            observerDisposables = CompositeDisposable()

        observerDisposables!!.add(
            notificationsSubject.subscribeWith(object : DisposableSubscriber<List<InternalNotification>>() {
                override fun onNext(notifications: List<InternalNotification>?) = result.onNext(notifications)
                override fun onComplete() = result.onComplete()
                override fun onError(throwable: Throwable) = result.onError(throwable)
            }))
        return result
    }

    @JvmStatic
    fun reset() {
        // Restarting polling triggers an immediate fetch, because the interval has no initial
        // delay.
        disposePolling()
        startPolling()
    }

    @JvmStatic
    fun startPolling() {
        // Disposing any existing polling set first keeps two intervals from running at once.
        pollingDisposables?.dispose()
        pollingDisposables = CompositeDisposable()

        // flatMap merges fetches, so a fetch slower than a minute can overlap the next one; on
        // error the whole chain, interval included, is subscribed again after the retry delay.
        val pollingSubscription = Flowable
            .interval(0L, 60000L, TimeUnit.MILLISECONDS, Schedulers.io())
            .flatMap(::fetchNotificationsFromStore)
            .doOnError(::logPollingError)
            .retryWhen(::delayRetry)
            .subscribeWith(object : DisposableSubscriber<List<InternalNotification>>() {
                override fun onNext(notifications: List<InternalNotification>?) {
                    notificationsSubject.onNext(notifications)
                }

                override fun onComplete() {
                    Logger.tag(tag).debug("get notifications onCompleted")
                    notificationsSubject.onComplete()
                }

                override fun onError(throwable: Throwable) {
                    notificationsSubject.onError(throwable)
                }
            })
        pollingDisposables!!.add(pollingSubscription)

        // Subscribing to the shared processor keeps the notifications cache current for
        // notificationCount.
        val loadSubscription = notificationsSubject.subscribe(::onNotificationsLoaded, ::onLoadError)
        pollingDisposables!!.add(loadSubscription)
    }

    /**
     * The interval tick is ignored; every list emitted by getNotifications is flattened and all
     * items are sorted into one list emitted when that source completes.
     */
    private fun fetchNotificationsFromStore(pollEvent: Long?): Publisher<List<InternalNotification>> {
        return LoanRepository.getNotifications()
            .flatMap(::toNotificationsStream)
            .toSortedList(::compareNotificationTimes)
            .toFlowable()
    }

    private fun toNotificationsStream(payload: List<InternalNotification>): Publisher<InternalNotification> {
        return Flowable.fromIterable(payload)
    }

    // Newest notifications first.
    private fun compareNotificationTimes(notification1: InternalNotification?, notification2: InternalNotification?): Int {
        notification1?.createdDate
        notification2?.createdDate
        // With dates t1 earlier than t2 the result is positive, so notification1 sorts after
        // notification2.
        return notification2?.createdDate!!.compareTo(notification1?.createdDate)
    }

    private fun logPollingError(throwable: Throwable) {
        Logger.tag(tag).error("Error getting notifications", throwable)
    }

    // Resubscribes one minute after each failure.
    private fun delayRetry(throwables: Flowable<Throwable>): Publisher<Throwable> {
        return throwables.delay(60000L, TimeUnit.MILLISECONDS)
    }

    private fun onNotificationsLoaded(notifications: List<InternalNotification>) {
        Logger.tag(tag).debug(String.format(Locale.getDefault(), "get notifications onNext %d", notifications.size))
        // Stores the cache read by notificationCount.
        NotificationRepository.notifications = notifications
    }

    private fun onLoadError(throwable: Throwable) {
        Logger.tag(tag).error("Error getting notifications", throwable)
    }

    @JvmStatic
    fun clear() {
        disposePolling()
        disposeObservers()
    }

    /**
     * Nulling the set matters because a disposed CompositeDisposable disposes anything added to it
     * later; the next observeNotifications call makes a new one.
     */
    private fun disposeObservers() {
        observerDisposables?.dispose()
        observerDisposables = null
    }

    @JvmStatic
    fun stopPolling() {
        disposePolling()
    }

    private fun disposePolling() {
        pollingDisposables?.dispose()
        // Nulling lets observeNotifications start polling again.
        pollingDisposables = null
    }
}

/*
 * Runs UserRecord reads and saves through RxJava on the io scheduler. observeUsersById turns the
 * first record matching a user id into a User2, or completes empty when none match.
 * observeSavedUser stores a User2 as a record. For a borrower it also stores one record per
 * lender, tagged with the borrower's id. It then emits the user and completes, and it saves again
 * on each subscription.
 */
package app.user2

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.App
import app.user.LoanApplication
import app.user.User2
import app.user.User2.UserRole

/**
 * UserRecord Database Repository
 * <pre>
 * Interface into the user database.
 * Reads and writes are subscribed on the io scheduler to keep the main thread from blocking.
 * </pre>
 *
 */

object UserRepository {

    private fun toSingleUser(userDatabaseObjects: List<UserRecord>): MaybeSource<UserRecord> {
        return Maybe.create<UserRecord> { emitter -> emitFirstUser(userDatabaseObjects, emitter) }
    }

    /**
     * Only the first record is emitted and later matches are dropped; an empty list completes with
     * no value.
     */
    private fun emitFirstUser(userDatabaseObjects: List<UserRecord?>, emitter: MaybeEmitter<UserRecord>) {
        if (userDatabaseObjects.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onSuccess(userDatabaseObjects[0]!!)
        }
    }

    private fun toUser(record: UserRecord?): User2 {
        // Records reaching here come from emitFirstUser, which emits only a list element.
        return record!!.toUser()
    }

    fun observeUsersById(userId: String): Maybe<User2> {
        // The query runs on each subscription, on the io scheduler, together with the later
        // flatMap and map steps.
        return Maybe.fromCallable<List<UserRecord>> { App.getDatabase()!!.getUserDao().findByUserId(userId) }
            .subscribeOn(Schedulers.io())
            .flatMap(Function<List<UserRecord>, MaybeSource<UserRecord>> { userDatabaseObjects -> toSingleUser(userDatabaseObjects) })
            .map(Function<UserRecord, User2> { record -> toUser(record) })
    }

    fun observeSavedUser(user: User2?): Flowable<User2> {
        // LATEST backpressure keeps only the newest pending item; this source emits at most one.
        return Flowable.create<User2>({ emitter -> saveUserAndChildren(user, emitter) }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    private fun saveUserAndChildren(user: User2?, flowableEmitter: FlowableEmitter<User2>) {
        try {
            // Skips the save if the subscriber has already cancelled.
            if (!flowableEmitter.isCancelled) {
                val record = UserRecord()
                if (user != null) {
                    record.populateFrom(user)
                }
                record.setLocalTag("0")
                App.getDatabase()!!.getUserDao()!!.accept(record)
                if (user?.role === UserRole.BORROWER) {
                    // A borrower must be a LoanApplication with a non-null lenders list; a failed
                    // cast or a null list throws, and the catch below reports it.
                    val list = (user as LoanApplication).lenders!!
                    for (lender in list) {
                        val lenderRecord = UserRecord()
                        lenderRecord.populateFrom(lender)
                        lenderRecord.setLocalTag((user as LoanApplication).userId!!)
                        App.getDatabase()!!.getUserDao()!!.accept(lenderRecord)
                    }
                }
                if (user != null) {
                    flowableEmitter.onNext(user)
                }
                flowableEmitter.onComplete()
            }
        } catch (e: Exception) {
            // Any exception, including one from the database, ends the stream with onError.
            flowableEmitter.onError(e)
        }

    }
}

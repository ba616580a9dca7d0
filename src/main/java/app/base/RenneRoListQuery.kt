/*
 * Builds a filtered and sorted copy of a list of Loan objects from settings chained through setter
 * methods, each of which returns the same query. buildSortedFolders copies the stored list, runs
 * ContactStatusFilter when any of the four filter flags is set, and then sorts by the chosen
 * order. asObservable wraps that build in a Flowable that emits one list and completes, or reports
 * a RuntimeException as an error. The build reads the settings at subscription time, so all
 * setters should be called before subscribing.
 */
package app.base

import android.content.Context
import app.braratec.ContactStatusFilter
import app.models.Loan
import app.ui.adapters.RenneRoAdapter
import java.util.Collections
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

class RenneRoListQuery() {
    private val folders: MutableList<Loan> = ArrayList<Loan>()
    private var filterTags: Set<String>? = null
    private var sortOrder: RenneRoAdapter.SortOrder? = null
    private var context: Context? = null
    private var filterByStatus = false
    private var filterByDueDate = false
    private var filterByAmount = false
    private var filterByType = false

    /**
     * Compares first names ignoring case, in ascending order; a missing owner or name counts as an
     * empty string and sorts first.
     */
    private fun sortByFirstName(items: MutableList<Loan>) {
        Collections.sort(
            items,
            Comparator { o1, o2 ->
                (o1.owner?.firstName ?: "").compareTo(
                    o2.owner?.firstName ?: "",
                    true
                )
            })
    }

    /**
     * Sorts newest first by comparing the second item's date against the first's.
     */
    private fun sortByLastActivity(folders: MutableList<Loan>) {
        Collections.sort(folders) { o1, o2 ->
            o2.lastActivityDate.compareTo(o1.lastActivityDate)
        }
    }

    private fun sortByLastName(items: MutableList<Loan>) {
        Collections.sort(
            items,
            Comparator { o1, o2 ->
                (o1.owner?.lastName ?: "").compareTo(
                    o2.owner?.lastName ?: "",
                    true
                )
            })
    }

    /**
     * Sorts by sum in descending order, so sums 100, 250 and 50 become 250, 100, 50. Every loan
     * must have a non-null sum.
     */
    private fun sortByPrice(items: MutableList<Loan>) {
        Collections.sort<Loan>(items, Comparator<Loan> { o1, o2 ->
            o2.getSum()!!.compareTo(o1.getSum()!!)
        })
    }

    // Copies the folders, applies the enabled filters, then sorts by the chosen order.
    fun buildSortedFolders(): List<Loan> {
        // Working on a copy leaves the stored folders unchanged, so the same query can be rebuilt
        // with other settings.
        var folders: MutableList<Loan> = ArrayList()
        folders.addAll(this.folders)

        // When any flag is set, filterTags must have been set to a non-null value, or the
        // assertion throws.
        if (filterByStatus || filterByDueDate || filterByAmount || filterByType) {
            folders =
                ContactStatusFilter.filterByStatus(context, folders, filterTags!!, filterByDueDate, filterByAmount, filterByType).toMutableList()
        }
        // A null sort order keeps the list in its stored or filtered order.
        when (sortOrder) {
            RenneRoAdapter.SortOrder.BY_LAST_NAME -> sortByLastName(folders)
            RenneRoAdapter.SortOrder.BY_FIRST_NAME -> sortByFirstName(folders)
            RenneRoAdapter.SortOrder.BY_LAST_ACTIVITY -> sortByLastActivity(folders)
            RenneRoAdapter.SortOrder.BY_PRICE -> sortByPrice(folders)
            else -> {
            }
        }
        return folders
    }

    /**
     * Each access creates a new Flowable, and each subscription runs a fresh build.
     */
    val asObservable: Flowable<List<Loan>>
        get() =
            Flowable.create(
                { subscriber -> emitFolders(this, subscriber) },
                BackpressureStrategy.LATEST
            )

    fun setContext(context: Context?): RenneRoListQuery {
        this.context = context
        return this
    }

    fun setFilterByDueDate(filterByDueDate: Boolean): RenneRoListQuery {
        this.filterByDueDate = filterByDueDate
        return this
    }

    fun setFilterByAmount(filterByPrice: Boolean): RenneRoListQuery {
        this.filterByAmount = filterByPrice
        return this
    }

    fun setSortOrder(sortOrder: RenneRoAdapter.SortOrder?): RenneRoListQuery {
        this.sortOrder = sortOrder
        return this
    }

    fun setFilterByType(filterByTyp: Boolean): RenneRoListQuery {
        this.filterByType = filterByTyp
        return this
    }

    /**
     * Replaces the previous contents. The cast assumes a non-null list whose elements are all
     * non-null loans.
     */
    fun setFolders(folders: List<Loan?>?): RenneRoListQuery {
        this.folders.clear()
        this.folders.addAll(folders as Collection<Loan>)
        return this
    }

    fun setFilterTags(filterTags: Set<String>?): RenneRoListQuery {
        this.filterTags = filterTags
        return this
    }

    fun setFilterByStatus(filterByStatus: Boolean): RenneRoListQuery {
        this.filterByStatus = filterByStatus
        return this
    }

    companion object {

        /**
         * Only RuntimeException is caught and forwarded as onError. On success exactly one list is
         * emitted, followed by completion.
         */
        private fun emitFolders(queryBuilder: RenneRoListQuery, subscriber: FlowableEmitter<List<Loan>>) {
            try {
                subscriber.onNext(queryBuilder.buildSortedFolders())
                subscriber.onComplete()
            } catch (e: RuntimeException) {
                subscriber.onError(e)
            }
        }
    }
}

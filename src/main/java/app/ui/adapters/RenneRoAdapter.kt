/*
 * Shows Loan folders in a RecyclerView. updateFolders replaces the whole list and stores a
 * SortOrder that is passed unchanged into row binds; this adapter does not reorder the loans
 * itself. The row view type follows the global LoanModeManager mode, so all rows share one type at
 * any moment. Folder actions go to the OnFolderActionListener given at construction.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loan2.LoanModeManager
import app.models.Loan
import app.borrower.RenneRoViewHolder as FolderItemViewHolder
import app.user.User2 as User

class RenneRoAdapter constructor(private val clickListener: OnFolderActionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val renneRoTypeCount = FolderViewType.values().size
    }

    val folders = mutableListOf<Loan>()
    private var sortOrder: SortOrder? = null

    fun updateFolders(loans: List<Loan?>?, _sortOrder: SortOrder?) {
        folders.clear()
        // loans must not be null. Clearing first means entries from an earlier call never pile up.
        folders.addAll(loans as Collection<Loan>)
        this.sortOrder = _sortOrder;
        notifyDataSetChanged();
    }

    override fun getItemCount(): Int =
        folders.size

    override fun getItemViewType(position: Int): Int {
        // The current mode is read on each call, so a mode change only shows once rows are
        // rebound.
        return if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) FolderViewType.LOAN_FOLDER_LENDER.value
        else FolderViewType.LOAN_FOLDER_REA.value
    }

    /**
     * The loan at position and the stored sortOrder go to whichever of the two holder classes was
     * created, and any other holder type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FolderItemViewHolder) {
            val renneRo = folders[position]
            holder.bind(renneRo, position, sortOrder);
        }
        else if (holder is app.ui.adapters2.RenneRoViewHolder) {
            val renneRo = folders[position]
            holder.bind(renneRo, position, sortOrder);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FolderItemViewHolder.create(parent, clickListener);
    }

    interface OnFolderActionListener {
        fun onFolderClick(loan: Loan?, pos: Int)
        fun onFolderMenuClick(loan: Loan?, pos: Int)
        fun onFolderDetails(loan: Loan?)
        fun onSortChanged(sort: Int)
        fun onShareRequested(users: List<User>?, loan: Loan?, pos: Int)
        fun onFolderDelete(loan: Loan?, pos: Int)
    }

    /**
     * Determines which type of layout to use in RenneRoAdapter.
     */
    private enum class FolderViewType constructor(val value: Int) {
        LOAN_FOLDER_LENDER(0),
        LOAN_FOLDER_REA(1)
    }

    /**
     * The numeric values 0 to 3 identify each order; this adapter only stores the chosen one and
     * forwards it.
     */
    enum class SortOrder constructor(val value: Int) {
        BY_LAST_ACTIVITY(0),
        BY_FIRST_NAME(1),
        BY_LAST_NAME(2),
        BY_PRICE(3);
        companion object
    }
}

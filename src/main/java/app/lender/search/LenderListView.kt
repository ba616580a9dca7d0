/*
 * Screen operations the lender search presenter drives: closing, the loading state, showing
 * lenders and restoring the search text and selection.
 */
package app.lender.search

import app.models.Item

interface LenderListView{

    fun finish()

    fun dismissProgressDialog()

    fun showLoading()

    fun initViews()

    fun showLenders(items: MutableList<Item>?)

    fun setSearchText(text: String?)

    fun setSelectedLenderId(lenderPositionId: String?)
}

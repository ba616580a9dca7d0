/*
 * Lists document types as Reference rows for the user to pick, and returns the chosen one to the
 * caller. A SelectBucketPresenterImpl is built from the id and borrower flag in the intent and
 * started in onCreate. It drives the screen through the SelectBucketView callbacks: loading and
 * error dialogs, replacing the rows, and ending with a result. Row taps go to the presenter and
 * not straight into the result. It hands the choice back through finishWithBucket. The presenter
 * is told in onDestroy, before the activity's own teardown.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityAccountsBinding
import app.cyvinor.SelectBucketPresenter
import app.cyvinor.SelectBucketPresenterImpl
import app.cyvinor.SelectBucketView
import app.models.Reference
import app.ui.adapters2.DocumentTypeViewHolder
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

/**
 * The document types of a loan folder; the chosen one goes back to the caller as
 * EXTRA_DOCUMENT_TYPE.
 */
class SelectDocumentTypeActivity : BaseActivity(), SelectBucketView {
    private lateinit var binding: ActivityAccountsBinding
    private var presenter: SelectBucketPresenter? = null
    /**
     * The list the adapter reads. Only showBuckets changes it, and it then notifies the adapter.
     */
    private val documentTypes = mutableListOf<Reference>()

    override val context: Context?
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.select_document_type)
        binding.accountRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.accountRecyclerView.adapter = object : RecyclerView.Adapter<DocumentTypeViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DocumentTypeViewHolder.create(parent)

            override fun getItemCount() = documentTypes.size

            override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) {
                holder.bind(documentTypes[position], position)
                // A new listener is set on each bind, so a recycled holder reports the row it
                // shows now.
                holder.setListener(object : DocumentTypeViewHolder.OnItemClickListener {
                    override fun onItemClick(row: Reference?, position: Int) {
                        // The tapped row goes to the presenter, and finishWithBucket is where a
                        // choice comes back.
                        presenter?.onBucketSelected(row)
                    }
                })
            }
        }
        // Made after the adapter is in place, so rows the presenter shows while starting have a
        // list to land in. A missing id extra is passed as an empty string, and a missing flag as
        // false.
        presenter = SelectBucketPresenterImpl(this, intent.getStringExtra(EXTRA_RENNERO_ID) ?: "", intent.getBooleanExtra(EXTRA_IS_BORROWER, false))
        presenter!!.onCreate()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun showError(error: String?) {
        showErrorDialog(error)
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            dismissProgressDialog()
        }
    }

    override fun showBuckets(buckets: List<Reference>?) {
        // Clearing and refilling in place keeps the same list the adapter reads. A null list
        // leaves the screen with no rows.
        documentTypes.clear()
        buckets?.let { documentTypes.addAll(it) }
        binding.accountRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun finishWithBucket(bucket: Reference?) {
        val data = Intent()
        // The caller reads the chosen Reference from EXTRA_DOCUMENT_TYPE in its result data. A
        // null bucket still ends with RESULT_OK.
        data.putExtra(EXTRA_DOCUMENT_TYPE, bucket)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        /**
         * Public, since callers need it to read the result.
         */
        const val EXTRA_DOCUMENT_TYPE = "EXTRA_DOCUMENT_TYPE"
        private const val EXTRA_RENNERO_ID = "EXTRA_RENNERO_ID"
        private const val EXTRA_IS_BORROWER = "EXTRA_IS_BORROWER"

        @JvmStatic
        fun createIntent(context: Context, renneRoId: String?, isBorrower: Boolean): Intent {
            val intent = Intent(context, SelectDocumentTypeActivity::class.java)
            intent.putExtra(EXTRA_RENNERO_ID, renneRoId)
            intent.putExtra(EXTRA_IS_BORROWER, isBorrower)
            return intent
        }
    }
}

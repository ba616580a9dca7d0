/*
 * Hosts a DocumentUploadFragment in fileViewContainer and hands it the document named by the
 * launching intent. onCreate reuses the fragment already in the container, as after a
 * configuration change, or adds a new one, so the fragment field is set before onStart runs.
 * onStart then reads the extras again. It passes either the FileInfo with its DocumentSource or
 * the asset path to the fragment. The companion's start methods write those extras: three carry a
 * file and its source, and one carries only an asset path.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.DocumentUploadFragment
import app.models.FileInfo
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

/**
 * Shows one document: a file of an account or a loan, downloaded by the viewer, or a PDF from the
 * app's assets.
 */
class FileViewActivity : BaseActivity() {
    /**
     * Set in onCreate, before onStart reads it.
     */
    private var fragment: DocumentUploadFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_view)
        setupActionBar()
        val file: FileInfo? = intent.getParcelableExtra(EXTRA_FILE)
        // With no file, as in the asset case, the title is left blank.
        title = file?.fileName ?: ""
        val existing = supportFragmentManager.findFragmentById(R.id.fileViewContainer) as DocumentUploadFragment?
        fragment = existing ?: DocumentUploadFragment.newInstance().also {
            // commitNow adds the fragment at once, not on a later pass of the fragment manager.
            supportFragmentManager.beginTransaction().replace(R.id.fileViewContainer, it).commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        val file: FileInfo? = intent.getParcelableExtra(EXTRA_FILE)
        val assetPath = intent.getStringExtra(EXTRA_ASSET_PATH)
        // A file wins over an asset path, and with neither extra nothing is passed. This runs on
        // every start, so coming back to the screen passes the same document to the fragment
        // again.
        if (file != null) {
            // An absent source extra is read as 0 and given to fromValue as it is.
            val source = DocumentUploadFragment.DocumentSource.fromValue(intent.getIntExtra(EXTRA_SOURCE, 0))
            fragment?.notifyDocumentPicked(file, source)
        } else if (assetPath != null) {
            fragment?.notifyNameEntered(assetPath)
        }
    }

    companion object {
        private const val EXTRA_FILE = "EXTRA_FILE"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_ASSET_PATH = "EXTRA_ASSET_PATH"

        @JvmStatic
        fun createIntent(context: Context, file: FileInfo?, source: DocumentUploadFragment.DocumentSource): Intent {
            val intent = Intent(context, FileViewActivity::class.java)
            intent.putExtra(EXTRA_FILE, file)
            // The source goes in as its Int value, and onStart turns it back with fromValue.
            intent.putExtra(EXTRA_SOURCE, source.value)
            return intent
        }

        @JvmStatic
        fun start(context: Context, file: FileInfo?, source: DocumentUploadFragment.DocumentSource) {
            context.startActivity(createIntent(context, file, source))
        }

        @JvmStatic
        fun start(fragment: Fragment, file: FileInfo?, source: DocumentUploadFragment.DocumentSource) {
            fragment.startActivity(createIntent(fragment.requireContext(), file, source))
        }

        /**
         * Shows a PDF of the app's assets, such as "files/file_checklist.pdf".
         */
        @JvmStatic
        fun start(context: Context, assetPath: String) {
            val intent = Intent(context, FileViewActivity::class.java)
            intent.putExtra(EXTRA_ASSET_PATH, assetPath)
            context.startActivity(intent)
        }
    }
}

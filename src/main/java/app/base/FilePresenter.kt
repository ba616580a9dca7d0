/*
 * Loads a picked document or a named asset into a FileUploadView and chooses how to show it by
 * file type. onDocumentPicked and onDocumentNameEntered set the mode, source and cacheEnabled
 * flag, and dispatchLoad then routes to the file path or the asset path. For a picked file,
 * loadAccountFile first looks for a KeyValueCache entry keyed by the document's id and modified
 * date. On a miss it starts a download, and saveToCache records the result before showFile
 * displays it. onStart must run before any download, since downloads go into the
 * CompositeDisposable it creates and onStop disposes.
 */
package app.base

import app.models.FileInfo
import app.repository.AccountApiFacade
import app.util.CurrencyFormatter
import app.util.FileUtils
import app.util.KeyValueCache
import io.pridevia.lionecapital.R
import java.io.File

class FilePresenter(private val fileView: FileUploadView) : DocumentUploadView {

    /**
     * Starts empty, so dispatchLoad does nothing until a document is picked or a name is entered.
     */
    private var mode = FileMode.MODE_EMPTY
    /**
     * A new instance is made on each onStart, because a disposed CompositeDisposable also disposes
     * anything added to it later; it is null before the first onStart.
     */
    private var disposables: io.reactivex.disposables.CompositeDisposable? = null
    private var document: FileInfo? = null
    /**
     * With a null source the cache is still checked, but on a miss no download starts because the
     * when falls to its empty branch.
     */
    private var source: DocumentUploadFragment.DocumentSource? = DocumentUploadFragment.DocumentSource.SOURCE_ACCOUNT
    private var assetPath: String? = null
    /**
     * True for picked documents and false for asset names; it is passed to setProgressVisible when
     * the result is shown.
     */
    private var cacheEnabled: Boolean = false
    private var fileDownloader = AccountApiFacade()

    companion object {
        private val TAG = FilePresenter::class.java.simpleName
    }

    private enum class FileMode {
        MODE_FILE,
        MODE_ASSET,
        MODE_EMPTY
    }

    override fun onDocumentPicked(fileInfo: FileInfo?,
                                  source: DocumentUploadFragment.DocumentSource?) {
        this.document = fileInfo
        this.source = source
        this.mode = FileMode.MODE_FILE
        cacheEnabled = true
        dispatchLoad()
    }

    override fun onStart() {
        disposables = io.reactivex.disposables.CompositeDisposable()
    }

    override fun onDocumentNameEntered(assetPath: String?) {
        this.assetPath = assetPath
        this.mode = FileMode.MODE_ASSET
        cacheEnabled = false
        dispatchLoad()
    }

    override fun onStop() {
        disposables!!.dispose()
    }

    /**
     * Needs document set, because the title comes from its fileName even for a cached file; images
     * and PDFs go to different view calls, and any other type shows the unsupported-format dialog.
     */
    private fun showFile(file: File?) {
        fileView.setProgressVisible(cacheEnabled)
        fileView.setPlaceholderVisible(true)
        val title = org.apache.commons.io.FilenameUtils.getName(document!!.fileName)
        fileView.setTitle(title)
        if (FileUtils.isImageFile(file!!)) {
            fileView.showFile(file)
        } else if (FileUtils.isPdfFile(file)) {
            fileView.showPreview(file)
        } else {
            val ctx = fileView.getCtx()!!
            fileView.showErrorDialog(ctx.getString(R.string.unsupported_file_format))
        }
    }

    private fun saveToCache(file: File?) {
        fileView.setLoading(false)
        val fileInfo = document
        val accountId = fileInfo!!.id
        // The key is the id joined with the modified date, so a new revision misses the cache. For
        // example, id "a1" modified 2020-01-02T10:00 gives key "a12020-01-02T10:00...". The value is a name relative to
        // cacheDir, which loadAccountFile resolves.
        val key = accountId + fileInfo.modifiedDate
        // Must match the temp file name built in loadAccountFile: id "a1" and fileName "doc" store
        // "a1doc.pdf" for account and notification sources, and "a1doc" for SOURCE_BUNDLE.
        val value = fileInfo.id + fileInfo.fileName +
                (if (source == DocumentUploadFragment.DocumentSource.SOURCE_BUNDLE) "" else ".pdf")

        val cache = KeyValueCache.getInstance()
        cache!!.put(key, value)
        showFile(file)
    }

    private fun loadAccountFile() {
        val ctx = fileView.getCtx()!!
        val cacheFolder = ctx.cacheDir
        var fileCached = false
        val cache = KeyValueCache.getInstance()
        // Notification sources never read the cache, so approved or rejected documents download
        // every time, though saveToCache still writes their entry.
        if (source != DocumentUploadFragment.DocumentSource.SOURCE_NOTIFICATION_APPROVED
                && source != DocumentUploadFragment.DocumentSource.SOURCE_NOTIFICATION_REJECTED) {
            val fileInfo = document
            val accountId = fileInfo!!.id
            val key = accountId + fileInfo.modifiedDate
            if (cache!!.contains(key)) {
                val fileRelativeName = cache.get(key)
                val file = File(cacheFolder, fileRelativeName)
                // An entry whose file is gone from cacheDir counts as a miss and falls through to
                // the download.
                if (file.exists()) {
                    fileCached = true
                    showFile(file)
                }
            }
        }

        if (!fileCached) {
            fileView.setLoading(true)

            var observable: io.reactivex.Flowable<File?>? = null
            when (source) {
                DocumentUploadFragment.DocumentSource.SOURCE_ACCOUNT,
                DocumentUploadFragment.DocumentSource.SOURCE_NOTIFICATION_APPROVED,
                DocumentUploadFragment.DocumentSource.SOURCE_NOTIFICATION_REJECTED -> {
                    val fileInfo = document
                    // Account and notification sources use a .pdf-suffixed name with uploadFile;
                    // SOURCE_BUNDLE uses the bare name with downloadFile.
                    var tempFile = File(cacheFolder, fileInfo!!.id + fileInfo.fileName + ".pdf")
                    observable = fileDownloader.uploadFile(tempFile, fileInfo.id)
                }
                DocumentUploadFragment.DocumentSource.SOURCE_BUNDLE -> {
                    val fileInfo = document
                    var tempFile = File(cacheFolder, fileInfo!!.id + fileInfo.fileName)
                    observable = fileDownloader.downloadFile(tempFile, fileInfo.id)
                }
                else -> {
                }
            }

            if (null != observable) {
                // Results arrive on the main thread, since saveToCache and onDownloadError both
                // update the view.
                val disposable = observable
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ saveToCache(it) }, { onDownloadError(it) })
                disposables!!.add(disposable)
            }
        }
    }

    /**
     * Turns loading off, logs the failure and shows a message built by
     * CurrencyFormatter.getErrorMessage; nothing is cached.
     */
    private fun onDownloadError(error: Throwable) {
        fileView.setLoading(false)
        logging.Logger.tag(TAG).error("downolad file [FAILURE], error: " + error.message, error)
        val ctx = fileView.getCtx()!!
        fileView.showErrorDialog(CurrencyFormatter.getErrorMessage(ctx, error))
    }

    /**
     * Decides by name alone, without opening the path: image names go to showMessage and PDF names
     * to showStatus.
     */
    private fun showAsset(filepath: String?) {
        fileView.setProgressVisible(cacheEnabled)
        if (FileUtils.isImageName(filepath)) {
            fileView.showMessage(filepath)
        } else if (FileUtils.isPdfName(filepath)) {
            fileView.showStatus(filepath)
        } else {
            val ctx = fileView.getCtx()!!
            fileView.showErrorDialog(ctx.getString(R.string.unsupported_file_format))
        }
    }

    private fun dispatchLoad() {
        when (mode) {
            FileMode.MODE_FILE -> loadAccountFile()
            FileMode.MODE_ASSET -> loadAssetFile()
            FileMode.MODE_EMPTY -> {
            }
        }
    }

    private fun loadAssetFile() {
        showAsset(assetPath)
    }

    override fun onPageSelected(page: Int) {
        val ctx = fileView.getCtx()!!
        fileView.setCaption(ctx.getString(R.string.page_from, 1, page))
    }

    /**
     * index is zero-based: index 0 of count 5 passes 1 and 5 to the page_from string.
     */
    override fun onPageChanged(index: Int, count: Int) {
        val page = index + 1
        val ctx = fileView.getCtx()!!
        fileView.setCaption(ctx.getString(R.string.page_from, page, count))
    }

}

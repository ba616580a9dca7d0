/*
 * Wraps a Google Play services credentials client in RxJava Singles for requesting, saving and
 * deleting stored password credentials. One lazily built client is shared by all calls, and the
 * last credential saved or set is kept in the object so that a later delete can target it. Each
 * Single starts its Task only when subscribed and finishes from that Task's completion listener.
 * Deletion needs saveCredential to have completed or setCredential to have been called first;
 * otherwise it fails at once.
 */
package app.deeplink

import android.content.Context
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.tasks.Task
import io.reactivex.Single
import io.reactivex.SingleEmitter

object CredentialsManager {
    private var client: CredentialsClient? = null
    private var credential: Credential? = null

    private fun deleteCredential(context: Context?, emitter: SingleEmitter<Task<Void>>) {
        val credentialsClient = getClient(context)!!
        // The credential is read when the Single is subscribed, not when deleteStoredCredential
        // built it.
        credentialsClient.delete(credential!!).addOnCompleteListener { onDeleteComplete(emitter, it) }

    }

    private fun onDeleteComplete(emitter: SingleEmitter<Task<Void>>, task: Task<Void>) {
        if (task.isSuccessful)
            emitter.onSuccess(task)
        else
            emitter.onError(Throwable("Delete credentials error: " + if (task.exception == null) "" else task.exception!!.message!!))
    }

    private fun requestCredential(context: Context?, request: CredentialRequest, emitter: SingleEmitter<Task<CredentialRequestResponse>>) {
        val credentialsClient = getClient(context)!!
        credentialsClient.request(request).addOnCompleteListener { task -> onRequestComplete(emitter, task) }
    }

    private fun onRequestComplete(emitter: SingleEmitter<Task<CredentialRequestResponse>>, task: Task<CredentialRequestResponse>?) {
        // Unlike delete, a failed request still succeeds the Single with the Task, so the caller
        // must check the Task's outcome itself.
        emitter.onSuccess(task!!)
    }

    fun requestStoredCredential(context: Context?): Single<Task<CredentialRequestResponse>> {
        // Only password-based credentials are asked for.
        val request = CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()

        return Single.create { t -> requestCredential(context, request, t) }
    }

    private fun saveCredentialToClient(context: Context?, credential: Credential, emitter: SingleEmitter<Task<Void>>) {
        val credentialsClient = getClient(context)!!
        credentialsClient.save(credential).addOnCompleteListener { task -> onSaveComplete(credential, emitter, task) }
    }

    private fun onSaveComplete(credential: Credential, emitter: SingleEmitter<Task<Void>>, task: Task<Void>?) {
        // The credential is remembered and the Single succeeds whether or not the save task
        // succeeded; callers must inspect the Task.
        CredentialsManager.credential = credential
        emitter.onSuccess(task!!)
    }

    fun deleteStoredCredential(context: Context?): Single<Task<Void>> {
        // The null check runs when the Single is created, before anyone subscribes.
        return if (credential != null)
            Single.create { t -> deleteCredential(context, t) }
        else
            Single.error(Throwable("credential not found"))
    }

    /**
     * Synchronized so concurrent first calls build a single client; the context is used only on
     * that first call and ignored afterwards.
     */
    @Synchronized
    fun getClient(context: Context?): CredentialsClient? {
        if (client == null) {
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            client = Credentials.getClient(context!!, options)
        }
        return client
    }

    fun saveCredential(id: String?, password: String?, applicationContext: Context?): Single<Task<Void>> {
        // Anything thrown while building the credential becomes an error Single instead of
        // escaping to the caller.
        try {
            val credential = Credential.Builder(id)
                .setPassword(password)
                .build()

            return Single.create { t -> saveCredentialToClient(applicationContext, credential, t) }
        } catch (error: Exception) {
            return Single.error(error)
        }

    }

    /**
     * Lets a caller register a credential it obtained elsewhere so that deleteStoredCredential can
     * remove it; passing null makes later deletes fail.
     */
    fun setCredential(credential: Credential?) {
        CredentialsManager.credential = credential
    }
}

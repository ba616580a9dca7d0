package app.credential

import com.google.android.gms.tasks.Task

/** What deleting the stored credential gives back (CredentialsManager.deleteStoredCredential): Play services' task. */
typealias DeleteResult = Task<Void>

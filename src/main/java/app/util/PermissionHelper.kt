/*
 * Asks for camera, storage or contacts permissions at runtime and tells callers whether they
 * already hold them. Each public method supplies its permission list, dialog strings and a request
 * code that returns in the activity's onRequestPermissionsResult; camera and camera-plus-storage
 * share one code. A false result means a prompt or explanatory dialog was started, so the caller
 * must wait for that callback.
 */
package app.util

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.pridevia.lionecapital.R

object PermissionHelper {
    private fun requestPermissions(context: Context, permissions: Array<String>, requestCode: Int, title: String, message: String): Boolean {
        // Below API level M permissions are granted at install, so the check is skipped and true
        // is returned.
        val shouldShowRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        if (shouldShowRationale && !hasPermissions(context, permissions)) {
            // If any permission merits an explanation, a cancelable dialog comes first and only
            // its positive button starts the request; cancelling asks for nothing.
            if (shouldShowRationale(context, permissions)) {
                val dialog = AlertDialog.Builder(context)
                dialog.setCancelable(true)
                dialog.setTitle(title)
                dialog.setMessage(message)
                dialog.setPositiveButton(android.R.string.yes) { di, which ->
                    ChatThread.setRequestingPermissions(true)
                    ActivityCompat.requestPermissions(context as Activity, permissions, requestCode)
                }

                val alert = dialog.create()
                alert.show()
            } else {
                // ChatThread is told a permission request is in progress just before the system
                // prompt appears.
                ChatThread.setRequestingPermissions(true)
                // context must be an Activity or this cast throws.
                ActivityCompat.requestPermissions(context as Activity, permissions, requestCode)
            }

            return false
        }

        return true
    }

    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        var result = true
        for (permission in permissions) {
            // True only when every permission is granted, and an empty array counts as granted;
            // after the first denial the rest are not checked.
            if (!result || ContextCompat.checkSelfPermission(context, permission) != PERMISSION_GRANTED) {
                result = false
            }
        }
        return result
    }

    @JvmStatic
    fun requestCamera(context: Context): Boolean {
        val permissions = arrayOf(permission.CAMERA)
        val title = context.getString(R.string.permission_necessary)
        val message = context.getString(R.string.camera_permission_is_necessary)
        return requestPermissions(context, permissions, 2043, title, message)
    }
    @JvmStatic
    fun requestCameraAndStorage(context: Context): Boolean {
        val permissions = arrayOf(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)
        val title = context.getString(R.string.permission_necessary)
        val message = context.getString(R.string.camera_permission_is_necessary)
        return requestPermissions(context, permissions, 2043, title, message)
    }
    @JvmStatic
    fun requestStorage(context: Context): Boolean {
        val permissions = arrayOf(permission.WRITE_EXTERNAL_STORAGE)
        val title = context.getString(R.string.permission_necessary)
        val message = context.getString(R.string.external_storage_permission_is_necessary)
        return requestPermissions(context, permissions, 2029, title, message)
    }

    private fun shouldShowRationale(context: Context, permissions: Array<String>): Boolean {
        var result = false
        for (permission in permissions) {
            // Once any permission merits a rationale the result stays true, and the rest are not
            // asked about.
            if (result || ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)) {
                result = true
            }
        }
        return result
    }

    fun requestContacts(context: Context): Boolean {
        val permissions = arrayOf(permission.READ_CONTACTS)
        val title = context.getString(R.string.permission_necessary)
        val message = context.getString(R.string.contacts_permission_is_necessary)
        return requestPermissions(context, permissions, 2042, title, message)
    }
}

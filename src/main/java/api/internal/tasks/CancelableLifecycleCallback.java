/*
 * Abstract LifecycleCallback that also receives dialog cancel events through
 * DialogInterface.OnCancelListener.
 */
package api.internal.tasks;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class CancelableLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener { }

/*
 * Concrete, no-argument form of the cancelable lifecycle callback, adding no behaviour.
 */
package api.internal.tasks;

public class ErrorDialogCallback extends CancelableLifecycleCallback {

    public ErrorDialogCallback() {
        super();
    }

}

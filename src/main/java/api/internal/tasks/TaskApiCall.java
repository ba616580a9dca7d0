/*
 * Runs one API call against a presenter's client and routes the outcome through its completer. A
 * DeadObjectException is rethrown to the caller. Any other RemoteException becomes a Status that
 * the converter turns into an exception, and runtime errors fail the completer directly.
 * trackCompletion registers the completer with a tracker, so bulk cancellation can reach it.
 */
package api.internal.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

public final class TaskApiCall<ResultT> extends BaseApiCall {

    private final LosSystem<Api.AnyClient, ResultT> apiCall;
    private final o5.l_2<ResultT> completer;
    private final Borrower converter;

    public TaskApiCall(int methodKey, LosSystem<Api.AnyClient, ResultT> losSystem, o5.l_2<ResultT> completer, Borrower converter) {
        super(methodKey);
        this.completer = completer;
        this.apiCall = losSystem;
        this.converter = converter;
    }

    @Override
    public final void failWithStatus(Status status) { this.completer.d(this.converter.toException(status)); }

    @Override
    public final void failWithException(RuntimeException runtimeException) { this.completer.d(runtimeException); }

    @Override
    public final void trackCompletion(PendingOperationTracker pendingOperationTracker, boolean alwaysCancel) { pendingOperationTracker.addCompleter(completer, alwaysCancel); }

    @Override
    public final void doExecute(CalculatorContract.Presenter<?> presenter) throws DeadObjectException {
        try {
            this.apiCall.execute(presenter.getClient(), this.completer);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            this.failWithStatus(CurrencyFormatter.toStatus(e));
        } catch (RuntimeException e) {
            this.failWithException(e);
        }

    }

    @Override
    public final k4.d_2[] getRequiredFeatures(CalculatorContract.Presenter<?> presenter) { return this.apiCall.getRequiredFeatures(); }

    @Override
    public final boolean areFeaturesSupported(CalculatorContract.Presenter<?> presenter) { return this.apiCall.areFeaturesSupported(); }
}

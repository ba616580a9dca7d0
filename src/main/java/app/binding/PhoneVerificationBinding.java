/*
 * Data-binding class for a phone verification layout that declares no variables and watches no
 * observable fields. The public constructor maps the tagged views into a ten-slot array, with the
 * root at index 0 and nine ids from sViewsWithIds. It then passes the typed children to the
 * VerifyIdentityChangeBinding superclass. The only state kept is dirtyFlags: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

import io.pridevia.lionecapital.R;

public class PhoneVerificationBinding extends VerifyIdentityChangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these fill slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.hintTextView, 2);
        sViewsWithIds.put(R.id.linearLayout6, 3);
        sViewsWithIds.put(R.id.ccp, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.sendCodeButton, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.guideline23, 8);
        sViewsWithIds.put(R.id.guideline24, 9);
    }

    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public PhoneVerificationBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The array size of 10 is the root slot plus the nine mapped ids. Raising either without
        // the other would leave a slot missing or unused.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PhoneVerificationBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects, in that constructor's
        // order, not in slot order; for example, the picker comes first from slot 4. The 0 is the
        // count of local observable fields, which matches onFieldChange never tracking any.
        super(bindingComponent, root, 0, (CountryCodePicker) bindings[4], (EditText) bindings[5], (Guideline) bindings[8], (Guideline) bindings[9], (TextView) bindings[2], (LinearLayout) bindings[3], (ProgressBar) bindings[7], (Button) bindings[6], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view, where
        // the data-binding library can later find it.
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        // Marks the binding dirty so that the first pending-bindings pass runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, this only clears the flag, so hasPendingBindings then returns
            // false.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so none can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1, so a single bit is
            // enough here.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read takes the same lock as the writes in invalidateAll and executeBindings, so it
        // sees their latest value.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

}

/*
 * Declares the views of a phone entry screen for the data binding library: a country code picker,
 * phone input, guidelines, labels, a progress bar and buttons. The class is abstract and extends
 * ViewDataBinding, so inflate gets a concrete instance through ViewDataBinding.inflateInternal and
 * casts it. The protected constructor fills the public fields for that instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

import io.pridevia.lionecapital.R;

public abstract class VerifyIdentityChangeBinding extends ViewDataBinding {
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineBtnLeft;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final LinearLayout verifyBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView textView;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding; the remaining arguments
   * become the public fields in the same order.
   */
  protected VerifyIdentityChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountryCodePicker countryCodePicker, EditText phoneEditText, Guideline guideline,
      Guideline guidelineBtnLeft, TextView tvPhoneNumber, LinearLayout verifyBtn,
      ProgressBar progressBar, Button nextBtn, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodePicker = countryCodePicker;
    this.phoneEditText = phoneEditText;
    this.guideline = guideline;
    this.guidelineBtnLeft = guidelineBtnLeft;
    this.tvPhoneNumber = tvPhoneNumber;
    this.verifyBtn = verifyBtn;
    this.progressBar = progressBar;
    this.nextBtn = nextBtn;
    this.textView = textView;
  }

  @NonNull
  public static VerifyIdentityChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the component set as default through DataBindingUtil, which is null when none has
    // been set.
    return VerifyIdentityChangeBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifyIdentityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the result is never attached to any
    // ViewGroup.
    return (VerifyIdentityChangeBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_verify_identity_change, null, false, component);
  }
}

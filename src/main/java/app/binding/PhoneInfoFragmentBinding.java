/*
 * Binds the fragment_phone_info layout, a RelativeLayout root with an action button, a labeled
 * phone input and a title, to typed fields. inflate creates the tree and passes it to bind. bind
 * looks up the three children in order and either returns the holder or throws, naming the first
 * absent id.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledPhoneInputField;

public final class PhoneInfoFragmentBinding {
  private final RelativeLayout root;

  public final Button actionButton;

  /**
   * Found under the id inputNeonField. The layout must inflate a NeonLabeledPhoneInputField there,
   * or the cast in bind throws.
   */
  public final NeonLabeledPhoneInputField inputField;

  public final TextView titleTextView;

  private PhoneInfoFragmentBinding(RelativeLayout root, Button actionButton,
      NeonLabeledPhoneInputField inputField, TextView titleTextView) {
    this.root = root;
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.titleTextView = titleTextView;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static PhoneInfoFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the view afterwards when attachToParent is true. That path
   * needs a non-null parent.
   */
  public static PhoneInfoFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneInfoFragmentBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.inputNeonField;
      NeonLabeledPhoneInputField inputField = (NeonLabeledPhoneInputField) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class fails here after every
      // child was found.
      return new PhoneInfoFragmentBinding((RelativeLayout) rootView, actionButton, inputField,
          titleTextView);
    }
    // id holds the first failing lookup. With both the button and the title absent, the message
    // names actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

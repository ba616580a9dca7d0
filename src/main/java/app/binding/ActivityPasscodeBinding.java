/*
 * Gives typed access to the views of the passcode screen layout: a delete button, four dot images,
 * four sign text views, ten digit buttons, a finger button and a title. inflate builds the layout
 * and hands its root to bind. bind looks up every child by ID and passes them all to the private
 * constructor, so a binding exists only when each view was found. Callers read the final fields
 * directly, and getRoot gives the RelativeLayout to attach or set as content.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class ActivityPasscodeBinding {
  /**
   * Private, so the root is reached only through getRoot; bind casts the given root to
   * RelativeLayout, so any other root type fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final ImageButton deleteButton;

  public final ImageView dot1ImageView;

  public final ImageView dot2ImageView;

  public final ImageView dot3ImageView;

  public final ImageView dot4ImageView;

  public final Button eightButton;

  public final Button fingerButton;

  public final Button fiveButton;

  public final Button fourButton;

  public final Button nineButton;

  public final Button oneButton;

  public final Button sevenButton;

  public final TextView sign1TextView;

  public final TextView sign2TextView;

  public final TextView sign3TextView;

  public final TextView sign4TextView;

  public final Button sixButton;

  public final Button threeButton;

  public final TextView titleTextView;

  public final Button twoButton;

  public final Button zeroButton;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each child field is
   * non-null.
   */
  private ActivityPasscodeBinding(RelativeLayout rootView,
      ImageButton deleteButton, ImageView dot1ImageView,
      ImageView dot2ImageView, ImageView dot3ImageView,
      ImageView dot4ImageView, Button eightButton, Button fingerButton,
      Button fiveButton, Button fourButton, Button nineButton,
      Button oneButton, Button sevenButton, TextView sign1TextView,
      TextView sign2TextView, TextView sign3TextView,
      TextView sign4TextView, Button sixButton, Button threeButton,
      TextView titleTextView, Button twoButton, Button zeroButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.dot1ImageView = dot1ImageView;
    this.dot2ImageView = dot2ImageView;
    this.dot3ImageView = dot3ImageView;
    this.dot4ImageView = dot4ImageView;
    this.eightButton = eightButton;
    this.fingerButton = fingerButton;
    this.fiveButton = fiveButton;
    this.fourButton = fourButton;
    this.nineButton = nineButton;
    this.oneButton = oneButton;
    this.sevenButton = sevenButton;
    this.sign1TextView = sign1TextView;
    this.sign2TextView = sign2TextView;
    this.sign3TextView = sign3TextView;
    this.sign4TextView = sign4TextView;
    this.sixButton = sixButton;
    this.threeButton = threeButton;
    this.titleTextView = titleTextView;
    this.twoButton = twoButton;
    this.zeroButton = zeroButton;
  }

  /**
   * Returns the same root view that bind received, not a parent it may have been added to.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  public static ActivityPasscodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent may be null.
   */
  public static ActivityPasscodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, and the parent only supplies layout params;
    // attaching is done separately by addView, so bind always gets the layout's own root rather
    // than the parent that the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPasscodeBinding bind(View rootView) {
    // id records which lookup is in progress. On a null result the break leaves the labeled block
    // with id still holding that view's ID, and the code after the block turns it into the error
    // message. Example: if dot3ImageView is absent, the four lookups before it succeed, id equals
    // R.id.dot3ImageView at the break, and the exception names that resource.
    int id;
    missingId: {
      id = R.id.deleteButton;
      // findChildViewById searches the views under rootView; a view of the wrong type with a
      // matching ID fails the cast with ClassCastException before the null check is reached.
      ImageButton deleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.deleteButton);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dot1ImageView;
      ImageView dot1ImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dot1ImageView);
      if (dot1ImageView == null) {
        break missingId;
      }

      id = R.id.dot2ImageView;
      ImageView dot2ImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dot2ImageView);
      if (dot2ImageView == null) {
        break missingId;
      }

      id = R.id.dot3ImageView;
      ImageView dot3ImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dot3ImageView);
      if (dot3ImageView == null) {
        break missingId;
      }

      id = R.id.dot4ImageView;
      ImageView dot4ImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dot4ImageView);
      if (dot4ImageView == null) {
        break missingId;
      }

      id = R.id.eightButton;
      Button eightButton = (Button) ViewBindings.findChildViewById(rootView, R.id.eightButton);
      if (eightButton == null) {
        break missingId;
      }

      id = R.id.fingerButton;
      Button fingerButton = (Button) ViewBindings.findChildViewById(rootView, R.id.fingerButton);
      if (fingerButton == null) {
        break missingId;
      }

      id = R.id.fiveButton;
      Button fiveButton = (Button) ViewBindings.findChildViewById(rootView, R.id.fiveButton);
      if (fiveButton == null) {
        break missingId;
      }

      id = R.id.fourButton;
      Button fourButton = (Button) ViewBindings.findChildViewById(rootView, R.id.fourButton);
      if (fourButton == null) {
        break missingId;
      }

      id = R.id.nineButton;
      Button nineButton = (Button) ViewBindings.findChildViewById(rootView, R.id.nineButton);
      if (nineButton == null) {
        break missingId;
      }

      id = R.id.oneButton;
      Button oneButton = (Button) ViewBindings.findChildViewById(rootView, R.id.oneButton);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.sevenButton;
      Button sevenButton = (Button) ViewBindings.findChildViewById(rootView, R.id.sevenButton);
      if (sevenButton == null) {
        break missingId;
      }

      id = R.id.sign1TextView;
      TextView sign1TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign1TextView);
      if (sign1TextView == null) {
        break missingId;
      }

      id = R.id.sign2TextView;
      TextView sign2TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign2TextView);
      if (sign2TextView == null) {
        break missingId;
      }

      id = R.id.sign3TextView;
      TextView sign3TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign3TextView);
      if (sign3TextView == null) {
        break missingId;
      }

      id = R.id.sign4TextView;
      TextView sign4TextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign4TextView);
      if (sign4TextView == null) {
        break missingId;
      }

      id = R.id.sixButton;
      Button sixButton = (Button) ViewBindings.findChildViewById(rootView, R.id.sixButton);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.threeButton;
      Button threeButton = (Button) ViewBindings.findChildViewById(rootView, R.id.threeButton);
      if (threeButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.twoButton;
      Button twoButton = (Button) ViewBindings.findChildViewById(rootView, R.id.twoButton);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.zeroButton;
      Button zeroButton = (Button) ViewBindings.findChildViewById(rootView, R.id.zeroButton);
      if (zeroButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root cast is done last, so a wrong
      // root type shows up only after every child was found.
      return new ActivityPasscodeBinding((RelativeLayout) rootView, deleteButton, dot1ImageView,
          dot2ImageView, dot3ImageView, dot4ImageView, eightButton, fingerButton, fiveButton,
          fourButton, nineButton, oneButton, sevenButton, sign1TextView, sign2TextView,
          sign3TextView, sign4TextView, sixButton, threeButton, titleTextView, twoButton,
          zeroButton);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // missing ID; a missing view is reported as a NullPointerException, which is the type callers
    // must catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

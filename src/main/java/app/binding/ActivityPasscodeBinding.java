package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

/**
 * Binding for activity_passcode: ten digit buttons, delete and finger buttons, four dot images,
 * four sign texts and a title. The root must be a RelativeLayout, or the cast in bind throws
 * ClassCastException.
 */
public final class ActivityPasscodeBinding {
  private final RelativeLayout rootView;

  public final ImageButton deleteButton;

  /**
   * Each of the four positions has its own dot and sign field. A fifth position needs a new field,
   * a constructor parameter and a lookup in bind.
   */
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
   * Parameters follow field-name order, not keypad order. bind passes arguments in that same
   * order, and swapping two Button arguments would still compile but wire the wrong digit.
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

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityPasscodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPasscodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added below, so bind always receives the inflated root.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view in turn and stops at the first missing one. Later views are not checked,
   * so one failure reports a single ID even when several are absent.
   */
  public static ActivityPasscodeBinding bind(View rootView) {
    // Holds the ID of the current lookup; after a break it is the one that was missing.
    int id;
    missingId: {
      // Every step below sets id before its lookup so the error after the block names the right
      // view. A new view needs both lines, in the same pattern.
      id = R.ViewIds.deleteButton;
      ImageButton deleteButton = (ImageButton) h1.a_2.a(rootView, R.ViewIds.deleteButton);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.ViewIds.dot1ImageView;
      ImageView dot1ImageView = (ImageView) h1.a_2.a(rootView, R.ViewIds.dot1ImageView);
      if (dot1ImageView == null) {
        break missingId;
      }

      id = R.ViewIds.dot2ImageView;
      ImageView dot2ImageView = (ImageView) h1.a_2.a(rootView, R.ViewIds.dot2ImageView);
      if (dot2ImageView == null) {
        break missingId;
      }

      id = R.ViewIds.dot3ImageView;
      ImageView dot3ImageView = (ImageView) h1.a_2.a(rootView, R.ViewIds.dot3ImageView);
      if (dot3ImageView == null) {
        break missingId;
      }

      id = R.ViewIds.dot4ImageView;
      ImageView dot4ImageView = (ImageView) h1.a_2.a(rootView, R.ViewIds.dot4ImageView);
      if (dot4ImageView == null) {
        break missingId;
      }

      id = R.ViewIds.eightButton;
      Button eightButton = (Button) h1.a_2.a(rootView, R.ViewIds.eightButton);
      if (eightButton == null) {
        break missingId;
      }

      id = R.ViewIds.fingerButton;
      Button fingerButton = (Button) h1.a_2.a(rootView, R.ViewIds.fingerButton);
      if (fingerButton == null) {
        break missingId;
      }

      id = R.ViewIds.fiveButton;
      Button fiveButton = (Button) h1.a_2.a(rootView, R.ViewIds.fiveButton);
      if (fiveButton == null) {
        break missingId;
      }

      id = R.ViewIds.fourButton;
      Button fourButton = (Button) h1.a_2.a(rootView, R.ViewIds.fourButton);
      if (fourButton == null) {
        break missingId;
      }

      id = R.ViewIds.nineButton;
      Button nineButton = (Button) h1.a_2.a(rootView, R.ViewIds.nineButton);
      if (nineButton == null) {
        break missingId;
      }

      id = R.ViewIds.oneButton;
      Button oneButton = (Button) h1.a_2.a(rootView, R.ViewIds.oneButton);
      if (oneButton == null) {
        break missingId;
      }

      id = R.ViewIds.sevenButton;
      Button sevenButton = (Button) h1.a_2.a(rootView, R.ViewIds.sevenButton);
      if (sevenButton == null) {
        break missingId;
      }

      id = R.ViewIds.sign1TextView;
      TextView sign1TextView = (TextView) h1.a_2.a(rootView, R.ViewIds.sign1TextView);
      if (sign1TextView == null) {
        break missingId;
      }

      id = R.ViewIds.sign2TextView;
      TextView sign2TextView = (TextView) h1.a_2.a(rootView, R.ViewIds.sign2TextView);
      if (sign2TextView == null) {
        break missingId;
      }

      id = R.ViewIds.sign3TextView;
      TextView sign3TextView = (TextView) h1.a_2.a(rootView, R.ViewIds.sign3TextView);
      if (sign3TextView == null) {
        break missingId;
      }

      id = R.ViewIds.sign4TextView;
      TextView sign4TextView = (TextView) h1.a_2.a(rootView, R.ViewIds.sign4TextView);
      if (sign4TextView == null) {
        break missingId;
      }

      id = R.ViewIds.sixButton;
      Button sixButton = (Button) h1.a_2.a(rootView, R.ViewIds.sixButton);
      if (sixButton == null) {
        break missingId;
      }

      id = R.ViewIds.threeButton;
      Button threeButton = (Button) h1.a_2.a(rootView, R.ViewIds.threeButton);
      if (threeButton == null) {
        break missingId;
      }

      id = R.ViewIds.titleTextView;
      TextView titleTextView = (TextView) h1.a_2.a(rootView, R.ViewIds.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.ViewIds.twoButton;
      Button twoButton = (Button) h1.a_2.a(rootView, R.ViewIds.twoButton);
      if (twoButton == null) {
        break missingId;
      }

      id = R.ViewIds.zeroButton;
      Button zeroButton = (Button) h1.a_2.a(rootView, R.ViewIds.zeroButton);
      if (zeroButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one views were found. The root cast happens here, after the
      // lookups.
      return new ActivityPasscodeBinding((RelativeLayout) rootView, deleteButton, dot1ImageView,
          dot2ImageView, dot3ImageView, dot4ImageView, eightButton, fingerButton, fiveButton,
          fourButton, nineButton, oneButton, sevenButton, sign1TextView, sign2TextView,
          sign3TextView, sign4TextView, sixButton, threeButton, titleTextView, twoButton,
          zeroButton);
    }
    // The exception is a NullPointerException carrying the full resource name of the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_account_files layout so callers can reach
 * them without their own lookups. Either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves six required children in a fixed order and either returns a filled binding or throws,
 * naming the first id it could not find, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class AccountFilesBinding {
  /**
   * Kept private and exposed only through getRootView; it is the same view that was passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountOwner;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each final field is set once
   * with a non-null view.
   */
  private AccountFilesBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountName,
      @NonNull TextView accountOwner, @NonNull TextView accountType,
      @NonNull LinearLayout buttonLayout, @NonNull Button deleteAccountButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountOwner = accountOwner;
    this.accountType = accountType;
    this.buttonLayout = buttonLayout;
    this.deleteAccountButton = deleteAccountButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without layout parameters from any container and
   * is left detached.
   */
  @NonNull
  public static AccountFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so adding the root happens only through the explicit
   * addView below; when attachToParent is true, parent must not be null.
   */
  @NonNull
  public static AccountFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, and rootView itself must
   * be a RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static AccountFilesBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.accountNameTextView;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountOwnerTextView;
      TextView accountOwner = ViewBindings.findChildViewById(rootView, id);
      if (accountOwner == null) {
        break missingId;
      }

      id = R.id.accountTypeTextView;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AccountFilesBinding((RelativeLayout) rootView, accountName, accountOwner,
          accountType, buttonLayout, deleteAccountButton, recyclerView);
    }
    // getResourceName returns the name in package:type/entry form; if both accountOwnerTextView
    // and recyclerView are absent, only accountOwnerTextView is reported, because the search stops
    // at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the account row layout so callers reach each child
 * without repeated lookups. A binding comes either from inflate, which builds the layout and hands
 * its root to bind, or from bind called directly on a view that already exists. bind resolves the
 * required child ids in a fixed order and builds an instance only when every one is found. The
 * first absent id stops the search and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;


public final class AccountViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Same object as the root that getRoot returns. bind fills it by casting rootView, not by a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final View warningBottomView;

  private AccountViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountNameTextView, @NonNull View bottomView,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView descriptionTextView,
      @NonNull ImageView iconImageView, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView statusImageView, @NonNull TextView statusTextView,
      @NonNull View warningBottomView) {
    this.rootView = rootView;
    this.accountNameTextView = accountNameTextView;
    this.bottomView = bottomView;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.rootLayout = rootLayout;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.warningBottomView = warningBottomView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can derive the root's layout params
    // from it, while this method controls attaching. attachToParent true needs a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.view_accounts_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before its lookup, so a break out of this labeled block leaves id
    // naming the view that was not found. For example, if bottomView is absent, the later steps
    // never run and id still equals R.id.bottomView.
    missingId: {
      id = R.id.accountNameTextView;
      TextView accountNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.accountNameTextView);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.descriptionLayout);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImageView);
      if (iconImageView == null) {
        break missingId;
      }

      // This step makes no lookup and cannot break out. It throws ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.statusImageView;
      ImageView statusImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.statusImageView);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusTextView);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.warningBottomView;
      View warningBottomView = ViewBindings.findChildViewById(rootView, R.id.warningBottomView);
      if (warningBottomView == null) {
        break missingId;
      }

      return new AccountViewBinding((RelativeLayout) rootView, accountNameTextView, bottomView,
          descriptionLayout, descriptionTextView, iconImageView, rootLayout, statusImageView,
          statusTextView, warningBottomView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/bottomView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

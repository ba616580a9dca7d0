/*
 * Binds the views of the activity_account_add_file layout, rooted in a ScrollView, to typed final
 * fields. inflate builds the view tree and passes its root to bind, which looks up six children by
 * id, casts each to its widget type and hands them, with the root, to the private constructor.
 * Callers then read the views from the public fields and use getRoot as the view to show. A lookup
 * that returns null ends bind with a NullPointerException naming the absent id, so a returned
 * binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class AccountAddFileBinding {
  /**
   * Private, so getRoot is the only way to reach it. bind casts the root to ScrollView, so a
   * layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final TextView accountOwnerTextView;

  @NonNull
  public final TextView accountTypeTextView;

  @NonNull
  public final LinearLayout linkToOnlineAccountLayout;

  @NonNull
  public final LinearLayout selectFromCameraLayout;

  @NonNull
  public final LinearLayout selectFromGalleryLayout;

  private AccountAddFileBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountNameTextView, @NonNull TextView accountOwnerTextView,
      @NonNull TextView accountTypeTextView, @NonNull LinearLayout linkToOnlineAccountLayout,
      @NonNull LinearLayout selectFromCameraLayout,
      @NonNull LinearLayout selectFromGalleryLayout) {
    this.rootView = rootView;
    this.accountNameTextView = accountNameTextView;
    this.accountOwnerTextView = accountOwnerTextView;
    this.accountTypeTextView = accountTypeTextView;
    this.linkToOnlineAccountLayout = linkToOnlineAccountLayout;
    this.selectFromCameraLayout = selectFromCameraLayout;
    this.selectFromGalleryLayout = selectFromGalleryLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with attachToRoot true it would return the parent
    // instead of the inflated root, which bind needs. The parent, when given, still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_account_add_file, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddFileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first absent view is the one reported, even if
      // later ones are missing too.
      id = R.id.accountNameTextView;
      TextView accountNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.accountNameTextView);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.accountOwnerTextView;
      TextView accountOwnerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.accountOwnerTextView);
      if (accountOwnerTextView == null) {
        break missingId;
      }

      id = R.id.accountTypeTextView;
      TextView accountTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.accountTypeTextView);
      if (accountTypeTextView == null) {
        break missingId;
      }

      id = R.id.linkToOnlineAccountLayout;
      LinearLayout linkToOnlineAccountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linkToOnlineAccountLayout);
      if (linkToOnlineAccountLayout == null) {
        break missingId;
      }

      id = R.id.selectFromCameraLayout;
      LinearLayout selectFromCameraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.selectFromCameraLayout);
      if (selectFromCameraLayout == null) {
        break missingId;
      }

      id = R.id.selectFromGalleryLayout;
      LinearLayout selectFromGalleryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.selectFromGalleryLayout);
      if (selectFromGalleryLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new AccountAddFileBinding((ScrollView) rootView, accountNameTextView,
          accountOwnerTextView, accountTypeTextView, linkToOnlineAccountLayout,
          selectFromCameraLayout, selectFromGalleryLayout);
    }
    // getResourceName turns the numeric id into its full name, in package:id/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

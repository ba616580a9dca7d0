/*
 * Binds the views of the activity_intro layout: a RelativeLayout root with three action buttons,
 * two more buttons, a ViewPager, a version label and a LinearLayout meant for pager dots. The
 * inflate overloads turn the layout into a view tree and hand it to bind. bind resolves all seven
 * children in a fixed order and constructs the binding only when all of them exist. Otherwise it
 * throws, naming the first absent id. All fields are final, so a binding keeps pointing at the
 * same views for its whole life.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.pridevia.lionecapital.R;

public final class IntroBinding {
  /**
   * Exposed through getRootView; bind casts the given root to RelativeLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final Button loginButton;

  /**
   * Bound from the pager_introduction id; the binding only stores the pager and sets no adapter or
   * listener.
   */
  @NonNull
  public final ViewPager introPager;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final Button termsOfUseButton;

  @NonNull
  public final TextView versionText;

  /**
   * Taken from the viewPagerCountDots id; the binding keeps the container only and adds no
   * children to it.
   */
  @NonNull
  public final LinearLayout pagerDots;

  /**
   * Private so that bind, with its null checks, is the only way to obtain an instance.
   */
  private IntroBinding(@NonNull RelativeLayout rootView, @NonNull Button getStartedButton,
      @NonNull Button loginButton, @NonNull ViewPager introPager,
      @NonNull Button privacyPolicyButton, @NonNull Button termsOfUseButton,
      @NonNull TextView versionText, @NonNull LinearLayout pagerDots) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.loginButton = loginButton;
    this.introPager = introPager;
    this.privacyPolicyButton = privacyPolicyButton;
    this.termsOfUseButton = termsOfUseButton;
    this.versionText = versionText;
    this.pagerDots = pagerDots;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument inflate with a null parent and attachToParent false;
   * the caller must place the returned root itself.
   */
  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent may be null, and the root gets layout parameters from
   * the parent only when one is given.
   */
  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup covers descendants of rootView through ViewBindings.findChildViewById. Because
   * every check runs before construction, a root that lacks only the last id, viewPagerCountDots,
   * still throws and yields no partial binding.
   */
  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.getStartedButton;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.pager_introduction;
      ViewPager introPager = ViewBindings.findChildViewById(rootView, id);
      if (introPager == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.termsOfUseButton;
      Button termsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout pagerDots = ViewBindings.findChildViewById(rootView, id);
      if (pagerDots == null) {
        break missingId;
      }

      return new IntroBinding((RelativeLayout) rootView, getStartedButton, loginButton, introPager,
          privacyPolicyButton, termsOfUseButton, versionText, pagerDots);
    }
    // Turns the stored int id into a readable name in package:id/entry form, such as one ending in
    // id/loginButton when the login button is the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated product card layout and the twenty-three views bind finds in it by id:
 * twenty-two TextViews and one plain View. inflate builds the layout from its resource and hands
 * the root to bind. bind looks the views up one at a time in a fixed order and stops with a
 * NullPointerException at the first one missing, so a binding exists only when all are present.
 * Callers read the public fields directly and use getRoot as the card's top view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;


/**
 * Binds the product detail card (ProductDetailFragment): the product's values and their labels,
 * plus the view that goes back to the product list. The field names are the fragment's.
 * R is named in full: the field R hides the R class here.
 */
public final class FragmentProductBinding {
  private final LinearLayout rootView;

  /**
   * Each public field holds the view whose id has the same name as the field, as bind found it;
   * none is null in a built binding.
   */
  public final TextView c;

  public final TextView E;

  public final TextView L;

  public final TextView O;

  public final TextView J;

  public final TextView N;

  public final TextView P;

  public final TextView F;

  public final TextView C;

  public final TextView Y;

  public final TextView X;

  public final TextView U;

  public final TextView S;

  public final TextView W;

  public final TextView R;

  public final TextView T;

  public final TextView A;

  public final TextView G;

  public final TextView I;

  public final TextView Z;

  public final TextView Q;

  public final TextView V;

  /**
   * Declared as a plain View rather than a TextView, so the lookup for its id accepts a view of
   * any class.
   */
  public final View e;

  /**
   * Private, so bind is the only way in and the non-null rule of the fields holds.
   */
  private FragmentProductBinding(LinearLayout rootView,
      TextView c,
      TextView E,
      TextView L,
      TextView O,
      TextView J,
      TextView N,
      TextView P,
      TextView F,
      TextView C,
      TextView Y,
      TextView X,
      TextView U,
      TextView S,
      TextView W,
      TextView R,
      TextView T,
      TextView A,
      TextView G,
      TextView I,
      TextView Z,
      TextView Q,
      TextView V,
      View e) {
    this.rootView = rootView;
    this.c = c;
    this.E = E;
    this.L = L;
    this.O = O;
    this.J = J;
    this.N = N;
    this.P = P;
    this.F = F;
    this.C = C;
    this.Y = Y;
    this.X = X;
    this.U = U;
    this.S = S;
    this.W = W;
    this.R = R;
    this.T = T;
    this.A = A;
    this.G = G;
    this.I = I;
    this.Z = Z;
    this.Q = Q;
    this.V = V;
    this.e = e;
  }

  /**
   * Returns the same LinearLayout that bind received.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout parameters for the root from its layout
   * attributes, and nothing is attached.
   */
  public static FragmentProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent goes in only for layout parameters; attaching here would make inflate return the
    // parent, not the card root that bind needs.
    View root = inflater.inflate(io.pridevia.lionecapital.R.layout.fragment_product, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProductBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names: if both E and V are missing,
      // the search stops at E.
      id = io.pridevia.lionecapital.R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // Each following block repeats the same three steps: set id, look the view up under the
      // root, break if it is null.
      id = io.pridevia.lionecapital.R.id.E;
      TextView E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.L;
      TextView L = ViewBindings.findChildViewById(rootView, id);
      if (L == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.O;
      TextView O = ViewBindings.findChildViewById(rootView, id);
      if (O == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.J;
      TextView J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.N;
      TextView N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.P;
      TextView P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.F;
      TextView F = ViewBindings.findChildViewById(rootView, id);
      if (F == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.C;
      TextView C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.Y;
      TextView Y = ViewBindings.findChildViewById(rootView, id);
      if (Y == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.X;
      TextView X = ViewBindings.findChildViewById(rootView, id);
      if (X == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.U;
      TextView U = ViewBindings.findChildViewById(rootView, id);
      if (U == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.S;
      TextView S = ViewBindings.findChildViewById(rootView, id);
      if (S == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.W;
      TextView W = ViewBindings.findChildViewById(rootView, id);
      if (W == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.R;
      TextView R = ViewBindings.findChildViewById(rootView, id);
      if (R == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.T;
      TextView T = ViewBindings.findChildViewById(rootView, id);
      if (T == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.A;
      TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.G;
      TextView G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.I;
      TextView I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.Z;
      TextView Z = ViewBindings.findChildViewById(rootView, id);
      if (Z == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.Q;
      TextView Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.V;
      TextView V = ViewBindings.findChildViewById(rootView, id);
      if (V == null) {
        break missingId;
      }

      id = io.pridevia.lionecapital.R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another class throws
      // ClassCastException here.
      return new FragmentProductBinding((LinearLayout) rootView, c, E, L, O, J, N, P, F, C, Y, X, U, S, W, R, T, A, G, I, Z, Q, V, e);
    }
    // getResourceName turns the int id into its full package:id/entry name, so the message shows
    // which view of the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

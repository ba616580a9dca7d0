/*
 * Binds the fragment_files layout, a RelativeLayout root holding a recycler, an empty-state layout
 * with a folder image and a title. inflate creates the view tree and calls bind. bind looks up
 * each child by id in a fixed order, casts it to its declared type and passes the results to the
 * private constructor. The first id that is not found produces a NullPointerException carrying its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;


public final class FilesFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id accountAndFilesRecyclerView, so the field name and the layout id differ.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind casts the emptyViewLayout child to PercentRelativeLayout, so that view must be of this
   * type or a subclass.
   */
  @NonNull
  public final PercentRelativeLayout emptyViewLayout;

  /**
   * folderImageView comes from id imageViewFolder, and titleTextView comes from id textViewTitle.
   */
  @NonNull
  public final ImageView folderImageView;

  @NonNull
  public final TextView titleTextView;

  private FilesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PercentRelativeLayout emptyViewLayout,
      @NonNull ImageView folderImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyViewLayout = emptyViewLayout;
    this.folderImageView = folderImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and the addView below attaches it when
    // asked. In that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accountAndFilesRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      PercentRelativeLayout emptyViewLayout =
          (PercentRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }

      id = R.id.imageViewFolder;
      ImageView folderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (folderImageView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root must be a RelativeLayout for
      // this cast.
      return new FilesFragmentBinding((RelativeLayout) rootView, recyclerView, emptyViewLayout,
          folderImageView, titleTextView);
    }
    // For example, if imageViewFolder is absent, the first two lookups pass, id holds
    // R.id.imageViewFolder, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

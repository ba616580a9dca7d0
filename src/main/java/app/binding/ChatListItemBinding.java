/*
 * Holds typed references to the views of the chat_list_item layout, whose root is a
 * RelativeLayout. inflate builds the view tree from that layout, optionally adds it to the parent,
 * and hands the root to bind. bind looks up each of the eight required children by resource id in
 * a fixed order. It builds the binding only when all are found, and otherwise throws naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

/**
 * Instances are created only through bind, because the constructor is private. Every field is
 * final and set once, so a binding stays tied to one inflated view tree.
 */
public final class ChatListItemBinding {
  /**
   * Exposed through getRoot. bind casts the passed view to RelativeLayout only after all child
   * lookups succeed, so a layout with another root type fails at that cast with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView chatNameTextView;

  @NonNull
  public final ImageView chatPrimaryImageView;

  @NonNull
  public final ImageView chatSecondaryImageView;

  @NonNull
  public final FrameLayout chatSecondaryImageViewFrame;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView readIndicatorImageView;

  @NonNull
  public final TextView timeTextView;

  private ChatListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull TextView chatNameTextView, @NonNull ImageView chatPrimaryImageView,
      @NonNull ImageView chatSecondaryImageView, @NonNull FrameLayout chatSecondaryImageViewFrame,
      @NonNull TextView descriptionTextView, @NonNull ImageView readIndicatorImageView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.chatNameTextView = chatNameTextView;
    this.chatPrimaryImageView = chatPrimaryImageView;
    this.chatSecondaryImageView = chatSecondaryImageView;
    this.chatSecondaryImageViewFrame = chatSecondaryImageViewFrame;
    this.descriptionTextView = descriptionTextView;
    this.readIndicatorImageView = readIndicatorImageView;
    this.timeTextView = timeTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   * Passing false to the inflater makes it return the layout root itself rather than the parent,
   * which is the view bind needs.
   */
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_list_item, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the layout params the inflater generated from parent. If bind
      // then throws, the view stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view, so the error reports only that
   * one id even when several are missing. A view found under an id but of another class fails at
   * its assignment with ClassCastException instead.
   */
  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.chatNameTextView;
      TextView chatNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatNameTextView == null) {
        break missingId;
      }

      id = R.id.chatPrimaryImageView;
      ImageView chatPrimaryImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatPrimaryImageView == null) {
        break missingId;
      }

      id = R.id.chatSecondaryImageView;
      ImageView chatSecondaryImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatSecondaryImageView == null) {
        break missingId;
      }

      id = R.id.chatSecondaryImageViewFrame;
      FrameLayout chatSecondaryImageViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatSecondaryImageViewFrame == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.readIndicatorImageView;
      ImageView readIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (readIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ChatListItemBinding((RelativeLayout) rootView, arrowImageView, chatNameTextView,
          chatPrimaryImageView, chatSecondaryImageView, chatSecondaryImageViewFrame,
          descriptionTextView, readIndicatorImageView, timeTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

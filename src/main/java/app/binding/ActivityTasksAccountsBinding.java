/*
 * Binds a screen whose root is a CoordinatorLayout holding a RecyclerView, a RelativeLayout, a
 * custom scroll view, four LinearLayout rows, a PercentRelativeLayout, a FrameLayout, a floating
 * action button, two images and six text views. Both inflate methods inflate the layout
 * unattached, optionally add it to a parent, and pass the root to bind. bind resolves eighteen
 * children by id in a fixed order. It also exposes the root a second time as coordinatorLayout, so
 * getRoot and that field return the same object. Any missing child aborts construction with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.ScrollViewForPercentLayout;

/**
 * A view binding for the view layout/activity_tasks_accounts.xml.
 */
public final class ActivityTasksAccountsBinding {
  /**
   * The root view of layout/activity_tasks_accounts.xml.
   */
  private final CoordinatorLayout rootView;

  /**
   * The binding for the view R.id.accountsRecyclerView.
   */
  public final RecyclerView accountsRecyclerView;

  /**
   * The binding for the view R.id.activity_tasks_accounts.
   */
  public final RelativeLayout accountsContainer;

  /**
   * The binding for the view R.id.addFileLayout.
   */
  public final ScrollViewForPercentLayout addFileScrollView;

  /**
   * The binding for the view R.id.filesCountTextView.
   */
  public final TextView filesCountText;

  /**
   * The binding for the view R.id.floatingActionButtonAdd.
   */
  public final FloatingActionButton addFileButton;

  /**
   * The binding for the view R.id.howToAddTextView.
   */
  public final TextView howToAddText;

  /**
   * The binding for the view R.id.imageViewAdd.
   */
  public final ImageView addImage;

  /**
   * The binding for the view R.id.imageViewFolder.
   */
  public final ImageView folderImage;

  /**
   * The binding for the view R.id.importFromCloudLayout.
   */
  public final LinearLayout importFromCloudLayout;

  /**
   * The binding for the view R.id.linkFromInstLayout.
   */
  public final LinearLayout linkFromInstLayout;

  /**
   * The root view of the layout, as a CoordinatorLayout.
   */
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The binding for the view R.id.newPhotoLayout.
   */
  public final LinearLayout newPhotoLayout;

  /**
   * The binding for the view R.id.noFilesLayout.
   */
  public final PercentRelativeLayout noFilesLayout;

  /**
   * The binding for the view R.id.selectFromFilesLayout.
   */
  public final LinearLayout selectFromFilesLayout;

  /**
   * The binding for the view R.id.taskNameTextView.
   */
  public final TextView taskNameText;

  /**
   * The binding for the view R.id.textViewAdd.
   */
  public final TextView addText;

  /**
   * The binding for the view R.id.textViewNoFilesUploaded.
   */
  public final TextView noFilesText;

  /**
   * The binding for the view R.id.titleLayout.
   */
  public final FrameLayout titleLayout;

  /**
   * The binding for the view R.id.uploadFilesTextView.
   */
  public final TextView uploadFilesText;

  /**
   * bind passes the same root object for rootView and coordinatorLayout, and this private
   * constructor is called nowhere else, so the two fields refer to one view.
   */
  private ActivityTasksAccountsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView accountsRecyclerView, @NonNull RelativeLayout accountsContainer,
      @NonNull ScrollViewForPercentLayout addFileScrollView, @NonNull TextView filesCountText,
      @NonNull FloatingActionButton addFileButton, @NonNull TextView howToAddText,
      @NonNull ImageView addImage, @NonNull ImageView folderImage,
      @NonNull LinearLayout importFromCloudLayout, @NonNull LinearLayout linkFromInstLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout newPhotoLayout,
      @NonNull PercentRelativeLayout noFilesLayout, @NonNull LinearLayout selectFromFilesLayout,
      @NonNull TextView taskNameText, @NonNull TextView addText, @NonNull TextView noFilesText,
      @NonNull FrameLayout titleLayout, @NonNull TextView uploadFilesText) {
    this.rootView = rootView;
    this.accountsRecyclerView = accountsRecyclerView;
    this.accountsContainer = accountsContainer;
    this.addFileScrollView = addFileScrollView;
    this.filesCountText = filesCountText;
    this.addFileButton = addFileButton;
    this.howToAddText = howToAddText;
    this.addImage = addImage;
    this.folderImage = folderImage;
    this.importFromCloudLayout = importFromCloudLayout;
    this.linkFromInstLayout = linkFromInstLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.newPhotoLayout = newPhotoLayout;
    this.noFilesLayout = noFilesLayout;
    this.selectFromFilesLayout = selectFromFilesLayout;
    this.taskNameText = taskNameText;
    this.addText = addText;
    this.noFilesText = noFilesText;
    this.titleLayout = titleLayout;
    this.uploadFilesText = uploadFilesText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTasksAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTasksAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root that bind
    // expects. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_tasks_accounts, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTasksAccountsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // Every lookup sets id before searching, and the first null breaks out. Later ids are never
    // checked once one is missing.
    missingId: {
      id = R.id.accountsRecyclerView;
      RecyclerView accountsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.accountsRecyclerView);
      if (accountsRecyclerView == null) {
        break missingId;
      }

      // The search covers only views below the root, so the view carrying this id must be a
      // descendant, and it is bound as a RelativeLayout.
      id = R.id.activity_tasks_accounts;
      RelativeLayout accountsContainer = ViewBindings.findChildViewById(rootView, R.id.activity_tasks_accounts);
      if (accountsContainer == null) {
        break missingId;
      }

      id = R.id.addFileLayout;
      // The view under this id must be a ScrollViewForPercentLayout or a subclass of it, or the
      // assignment cast throws ClassCastException.
      ScrollViewForPercentLayout addFileScrollView = ViewBindings.findChildViewById(rootView, R.id.addFileLayout);
      if (addFileScrollView == null) {
        break missingId;
      }

      id = R.id.filesCountTextView;
      TextView filesCountText = ViewBindings.findChildViewById(rootView, R.id.filesCountTextView);
      if (filesCountText == null) {
        break missingId;
      }

      id = R.id.floatingActionButtonAdd;
      // This is cast to the Material FloatingActionButton, so a plain view under this id throws
      // ClassCastException here instead of breaking out.
      FloatingActionButton addFileButton = ViewBindings.findChildViewById(rootView, R.id.floatingActionButtonAdd);
      if (addFileButton == null) {
        break missingId;
      }

      id = R.id.howToAddTextView;
      TextView howToAddText = ViewBindings.findChildViewById(rootView, R.id.howToAddTextView);
      if (howToAddText == null) {
        break missingId;
      }

      id = R.id.imageViewAdd;
      ImageView addImage = ViewBindings.findChildViewById(rootView, R.id.imageViewAdd);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.imageViewFolder;
      ImageView folderImage = ViewBindings.findChildViewById(rootView, R.id.imageViewFolder);
      if (folderImage == null) {
        break missingId;
      }

      id = R.id.importFromCloudLayout;
      LinearLayout importFromCloudLayout = ViewBindings.findChildViewById(rootView, R.id.importFromCloudLayout);
      if (importFromCloudLayout == null) {
        break missingId;
      }

      id = R.id.linkFromInstLayout;
      LinearLayout linkFromInstLayout = ViewBindings.findChildViewById(rootView, R.id.linkFromInstLayout);
      if (linkFromInstLayout == null) {
        break missingId;
      }

      // The root itself is reused here with no lookup and no id assignment, so it can never be the
      // view reported as missing. A root that is not a CoordinatorLayout throws ClassCastException
      // at this point, after the first ten lookups succeed and before the remaining eight run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.newPhotoLayout;
      LinearLayout newPhotoLayout = ViewBindings.findChildViewById(rootView, R.id.newPhotoLayout);
      if (newPhotoLayout == null) {
        break missingId;
      }

      id = R.id.noFilesLayout;
      // PercentRelativeLayout comes from the androidx percentlayout library, so that library must
      // be on the classpath for this class to load.
      PercentRelativeLayout noFilesLayout = ViewBindings.findChildViewById(rootView, R.id.noFilesLayout);
      if (noFilesLayout == null) {
        break missingId;
      }

      id = R.id.selectFromFilesLayout;
      LinearLayout selectFromFilesLayout = ViewBindings.findChildViewById(rootView, R.id.selectFromFilesLayout);
      if (selectFromFilesLayout == null) {
        break missingId;
      }

      id = R.id.taskNameTextView;
      TextView taskNameText = ViewBindings.findChildViewById(rootView, R.id.taskNameTextView);
      if (taskNameText == null) {
        break missingId;
      }

      id = R.id.textViewAdd;
      TextView addText = ViewBindings.findChildViewById(rootView, R.id.textViewAdd);
      if (addText == null) {
        break missingId;
      }

      id = R.id.textViewNoFilesUploaded;
      TextView noFilesText = ViewBindings.findChildViewById(rootView, R.id.textViewNoFilesUploaded);
      if (noFilesText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The title bar is bound as a FrameLayout, and the assignment cast requires that type or a
      // subclass under this id.
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.uploadFilesTextView;
      TextView uploadFilesText = ViewBindings.findChildViewById(rootView, R.id.uploadFilesTextView);
      if (uploadFilesText == null) {
        break missingId;
      }

      // The root is cast again for the root field, and the same object is passed as
      // coordinatorLayout. Several TextView and LinearLayout arguments share a type, so their
      // order must match the constructor's parameter order or views are silently bound to the
      // wrong fields.
      return new ActivityTasksAccountsBinding((CoordinatorLayout) rootView, accountsRecyclerView,
          accountsContainer, addFileScrollView, filesCountText, addFileButton, howToAddText,
          addImage, folderImage, importFromCloudLayout, linkFromInstLayout, coordinatorLayout,
          newPhotoLayout, noFilesLayout, selectFromFilesLayout, taskNameText, addText, noFilesText,
          titleLayout, uploadFilesText);
    }
    // This is reached only via a break. For example, if only R.id.uploadFilesTextView is missing,
    // all seventeen earlier lookups pass and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the activity_file_details layout and wraps each of its six included info rows in its
 * own InfoRowBinding, held alongside the LinearLayout root. bind finds each row container by id,
 * binds it at once and moves to the next, so rows are checked in a fixed order and the first
 * missing id aborts with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class FileDetailsBinding {
  private final LinearLayout rootView;

  /**
   * Field names differ from some layout ids: this row comes from additional_info and
   * requirementsInfo from requirements_for_info.
   */
  public final InfoRowBinding additionalInfo;

  public final InfoRowBinding requirementsInfo;

  public final InfoRowBinding statusInfo;

  public final InfoRowBinding taskInfo;

  public final InfoRowBinding timeUploadedInfo;

  public final InfoRowBinding uploadedInfo;

  private FileDetailsBinding(LinearLayout rootView, InfoRowBinding additionalInfo,
      InfoRowBinding requirementsInfo, InfoRowBinding statusInfo,
      InfoRowBinding taskInfo, InfoRowBinding timeUploadedInfo,
      InfoRowBinding uploadedInfo) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.requirementsInfo = requirementsInfo;
    this.statusInfo = statusInfo;
    this.taskInfo = taskInfo;
    this.timeUploadedInfo = timeUploadedInfo;
    this.uploadedInfo = uploadedInfo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; parent only lends layout
    // params, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_file_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileDetailsBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.additional_info;
      View additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }
      // Each row is bound as soon as it is found, so a failure inside InfoRowBinding.bind surfaces
      // before later rows are looked up.
      InfoRowBinding binding_additionalInfo = InfoRowBinding.bind(additionalInfo);

      id = R.id.requirements_for_info;
      View requirementsInfo = ViewBindings.findChildViewById(rootView, id);
      if (requirementsInfo == null) {
        break missingId;
      }
      InfoRowBinding binding_requirementsInfo = InfoRowBinding.bind(requirementsInfo);

      id = R.id.status_info;
      View statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }
      InfoRowBinding binding_statusInfo = InfoRowBinding.bind(statusInfo);

      id = R.id.task_info;
      View taskInfo = ViewBindings.findChildViewById(rootView, id);
      if (taskInfo == null) {
        break missingId;
      }
      InfoRowBinding binding_taskInfo = InfoRowBinding.bind(taskInfo);

      id = R.id.time_uploaded_info;
      View timeUploadedInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeUploadedInfo == null) {
        break missingId;
      }
      InfoRowBinding binding_timeUploadedInfo = InfoRowBinding.bind(timeUploadedInfo);

      id = R.id.uploaded_info;
      View uploadedInfo = ViewBindings.findChildViewById(rootView, id);
      if (uploadedInfo == null) {
        break missingId;
      }
      InfoRowBinding binding_uploadedInfo = InfoRowBinding.bind(uploadedInfo);

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // after all six rows bind.
      return new FileDetailsBinding((LinearLayout) rootView, binding_additionalInfo,
          binding_requirementsInfo, binding_statusInfo, binding_taskInfo, binding_timeUploadedInfo,
          binding_uploadedInfo);
    }
    // Reached only by a break; id then names the missing row, such as task_info when status_info
    // was found but task_info was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

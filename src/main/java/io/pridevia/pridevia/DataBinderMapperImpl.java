/*
 * Maps layout resource ids and root-view tags to data binding classes for a single layout. The
 * static table turns the layout resource id into the local index 1, and getDataBinder uses that
 * index and the root view's tag to build a PhoneVerificationBinding. getLayoutId does the reverse
 * lookup from tag to resource id. collectDependencies adds one mapper from the data binding
 * library so its bindings are searched too.
 */
package io.pridevia.pridevia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.PhoneVerificationBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and 0 means the
   * layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(io.pridevia.lionecapital.R.layout.activity_verify_identity_change, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown layouts skip the tag check and fall through to null, which leaves them to other
    // mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; a wrong tag on a known layout throws instead of returning
          // null.
          if("layout/activity_verify_identity_change_0".equals(tag)) {
            return new PhoneVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_identity_change is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For a known layout with a tag, this array variant still builds no binding and returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Only the one registered layout is known by its tag.
    if ("layout/activity_verify_identity_change_0".equals(tag)) {
      return io.pridevia.lionecapital.R.layout.activity_verify_identity_change;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layout binds no variables, so only BR._all (0) has a name.
    return localId == 0 ? "_all" : null;
  }
}

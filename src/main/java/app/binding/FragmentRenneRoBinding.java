/*
 * Holds typed references to the views of the R.layout.fragment_loan_folder_details layout, so
 * callers can reach each view without their own findViewById calls. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated view straight to bind. bind looks up each required child by id in a fixed order and
 * casts it to its widget type. Only when every lookup succeeds does it hand them, with the
 * LinearLayout root, to the private constructor; otherwise it throws, naming the first missing id.
 * Every field is final, so an instance never changes after bind returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import io.pridevia.lionecapital.R;

public final class FragmentRenneRoBinding {
  @NonNull
  public final View borrowerDivider;

  /**
   * bind casts the view found under R.id.borrowerInfoImage to ImageView. If the layout puts
   * another widget type there, bind fails with a ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final ImageView borrowerInfoImage;

  /**
   * The field type mirrors the tag used in the layout. Changing that tag to another ViewGroup
   * means changing this type, the constructor parameter and the cast in bind together, or bind
   * throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout borrowerLayout;

  @NonNull
  public final TextView borrowerTextView;

  /**
   * borrowerTextView and borrowerTitleTextView are adjacent constructor parameters of the same
   * type. Swapping them in bind's argument list would still compile and would silently put each
   * view in the other's field, so keep that call strictly in parameter order.
   */
  @NonNull
  public final TextView borrowerTitleTextView;

  @NonNull
  public final View chatDivider;

  /**
   * chatLayout, deleteLayout, editLoanLayout, mortgageAdviserLayout, syncSourceLayout and
   * tutorialLayout are RelativeLayouts. The other row layouts are LinearLayouts, so check the type
   * before assuming LinearLayout-specific methods such as setOrientation exist on a row.
   */
  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final TextView chatTextView;

  @NonNull
  public final TextView chatTitleTextView;

  /**
   * Typed as androidx.percentlayout's PercentRelativeLayout, so that library must stay a
   * dependency for this class to compile.
   */
  @NonNull
  public final PercentRelativeLayout customPhotoContainerLayout;

  /**
   * Looked up separately from its container, so bind succeeds only if customPhotoImageView is
   * present somewhere under the root, whatever its parent.
   */
  @NonNull
  public final ImageView customPhotoImageView;

  @NonNull
  public final View deleteDivider;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final TextView deleteTextView;

  /**
   * editLoanDivider, editLoanLayout and editLoanTextView form a group with no title view, as do
   * the delete and tutorial groups, unlike the rows that pair a text view with a title text view.
   */
  @NonNull
  public final View editLoanDivider;

  @NonNull
  public final RelativeLayout editLoanLayout;

  @NonNull
  public final TextView editLoanTextView;

  @NonNull
  public final TextView editPhotoTextView;

  /**
   * idTextView and idTitleTextView have no matching layout or divider field. They are found
   * directly under the root like every other view.
   */
  @NonNull
  public final TextView idTextView;

  @NonNull
  public final TextView idTitleTextView;

  @NonNull
  public final View lastSyncedDivider;

  /**
   * lastSyncedLayout is a LinearLayout, while the neighbouring syncSourceLayout is a
   * RelativeLayout; the two types are not interchangeable in casts.
   */
  @NonNull
  public final LinearLayout lastSyncedLayout;

  @NonNull
  public final TextView lastSyncedTextView;

  @NonNull
  public final TextView lastSyncedTitleTextView;

  @NonNull
  public final View lenderDivider;

  @NonNull
  public final LinearLayout lenderLayout;

  @NonNull
  public final TextView lenderTextView;

  @NonNull
  public final TextView lenderTitleTextView;

  @NonNull
  public final View loanAmountDivider;

  @NonNull
  public final LinearLayout loanAmountLayout;

  @NonNull
  public final TextView loanAmountTextView;

  @NonNull
  public final TextView loanAmountTitleTextView;

  @NonNull
  public final View loanTypeDivider;

  @NonNull
  public final LinearLayout loanTypeLayout;

  @NonNull
  public final TextView loanTypeTextView;

  @NonNull
  public final TextView loanTypeTitleTextView;

  /**
   * mortgageAdviserDivider, mortgageAdviserTextView and mortgageAdviserTitleTextView are filled
   * from the ids R.id.morgageAdviserDivider, R.id.morgageAdviserTextView and
   * R.id.morgageAdviserTitleTextView. mortgageAdviserInfoImage and mortgageAdviserLayout use ids
   * spelled mortgageAdviser. Searching the layout by these field names therefore finds only the
   * last two.
   */
  @NonNull
  public final View mortgageAdviserDivider;

  @NonNull
  public final TextView mortgageAdviserTextView;

  @NonNull
  public final TextView mortgageAdviserTitleTextView;

  /**
   * Declared after the title text view because bind looks up R.id.mortgageAdviserInfoImage only
   * after the three morgageAdviser ids. The constructor's parameter order follows that same
   * sequence.
   */
  @NonNull
  public final ImageView mortgageAdviserInfoImage;

  @NonNull
  public final RelativeLayout mortgageAdviserLayout;

  /**
   * photoTextView and editPhotoTextView are both plain TextViews; they are matched only by their
   * distinct ids.
   */
  @NonNull
  public final TextView photoTextView;

  @NonNull
  public final View propertyAddressDivider;

  @NonNull
  public final LinearLayout propertyAddressLayout;

  @NonNull
  public final TextView propertyAddressTextView;

  @NonNull
  public final TextView propertyAddressTitleTextView;

  @NonNull
  public final View propertyNameDivider;

  @NonNull
  public final LinearLayout propertyNameLayout;

  @NonNull
  public final TextView propertyNameTextView;

  @NonNull
  public final TextView propertyNameTitleTextView;

  /**
   * propertyPhotoLayout has no text or title view of its own, only this divider.
   */
  @NonNull
  public final View propertyPhotoDivider;

  @NonNull
  public final LinearLayout propertyPhotoLayout;

  @NonNull
  public final View propertyUnitDivider;

  @NonNull
  public final LinearLayout propertyUnitLayout;

  @NonNull
  public final TextView propertyUnitTextView;

  @NonNull
  public final TextView propertyUnitTitleTextView;

  /**
   * scrollView is one of the required children, and bind looks it up like the others. The root
   * object returned by getRoot is therefore a LinearLayout that contains this ScrollView somewhere
   * below it, not the ScrollView itself.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * startDivider has no group partner. It is still required, so a layout without it makes bind
   * throw.
   */
  @NonNull
  public final View startDivider;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView statusTitleTextView;

  @NonNull
  public final View syncSourceDivider;

  @NonNull
  public final RelativeLayout syncSourceLayout;

  @NonNull
  public final TextView syncSourceTextView;

  @NonNull
  public final TextView syncSourceTitleTextView;

  @NonNull
  public final View tutorialDivider;

  @NonNull
  public final RelativeLayout tutorialLayout;

  @NonNull
  public final TextView tutorialTextView;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given and does
   * no null or type checks of its own, relying on bind having done both.
   */
  private FragmentRenneRoBinding(@NonNull LinearLayout rootView,
      @NonNull View borrowerDivider, @NonNull ImageView borrowerInfoImage,
      @NonNull RelativeLayout borrowerLayout, @NonNull TextView borrowerTextView,
      @NonNull TextView borrowerTitleTextView, @NonNull View chatDivider,
      @NonNull RelativeLayout chatLayout, @NonNull TextView chatTextView,
      @NonNull TextView chatTitleTextView,
      @NonNull PercentRelativeLayout customPhotoContainerLayout,
      @NonNull ImageView customPhotoImageView, @NonNull View deleteDivider,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView deleteTextView,
      @NonNull View editLoanDivider, @NonNull RelativeLayout editLoanLayout,
      @NonNull TextView editLoanTextView, @NonNull TextView editPhotoTextView,
      @NonNull TextView idTextView, @NonNull TextView idTitleTextView,
      @NonNull View lastSyncedDivider, @NonNull LinearLayout lastSyncedLayout,
      @NonNull TextView lastSyncedTextView, @NonNull TextView lastSyncedTitleTextView,
      @NonNull View lenderDivider, @NonNull LinearLayout lenderLayout,
      @NonNull TextView lenderTextView, @NonNull TextView lenderTitleTextView,
      @NonNull View loanAmountDivider, @NonNull LinearLayout loanAmountLayout,
      @NonNull TextView loanAmountTextView, @NonNull TextView loanAmountTitleTextView,
      @NonNull View loanTypeDivider, @NonNull LinearLayout loanTypeLayout,
      @NonNull TextView loanTypeTextView, @NonNull TextView loanTypeTitleTextView,
      @NonNull View mortgageAdviserDivider, @NonNull TextView mortgageAdviserTextView,
      @NonNull TextView mortgageAdviserTitleTextView, @NonNull ImageView mortgageAdviserInfoImage,
      @NonNull RelativeLayout mortgageAdviserLayout, @NonNull TextView photoTextView,
      @NonNull View propertyAddressDivider, @NonNull LinearLayout propertyAddressLayout,
      @NonNull TextView propertyAddressTextView, @NonNull TextView propertyAddressTitleTextView,
      @NonNull View propertyNameDivider, @NonNull LinearLayout propertyNameLayout,
      @NonNull TextView propertyNameTextView, @NonNull TextView propertyNameTitleTextView,
      @NonNull View propertyPhotoDivider, @NonNull LinearLayout propertyPhotoLayout,
      @NonNull View propertyUnitDivider, @NonNull LinearLayout propertyUnitLayout,
      @NonNull TextView propertyUnitTextView, @NonNull TextView propertyUnitTitleTextView,
      @NonNull ScrollView scrollView, @NonNull View startDivider, @NonNull View statusDivider,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusTextView,
      @NonNull TextView statusTitleTextView, @NonNull View syncSourceDivider,
      @NonNull RelativeLayout syncSourceLayout, @NonNull TextView syncSourceTextView,
      @NonNull TextView syncSourceTitleTextView, @NonNull View tutorialDivider,
      @NonNull RelativeLayout tutorialLayout, @NonNull TextView tutorialTextView) {
    // rootView is the object getRoot returns; all other assignments only fill the named view
    // fields.
    this.rootView = rootView;
    this.borrowerDivider = borrowerDivider;
    this.borrowerInfoImage = borrowerInfoImage;
    this.borrowerLayout = borrowerLayout;
    this.borrowerTextView = borrowerTextView;
    this.borrowerTitleTextView = borrowerTitleTextView;
    this.chatDivider = chatDivider;
    this.chatLayout = chatLayout;
    this.chatTextView = chatTextView;
    this.chatTitleTextView = chatTitleTextView;
    this.customPhotoContainerLayout = customPhotoContainerLayout;
    this.customPhotoImageView = customPhotoImageView;
    this.deleteDivider = deleteDivider;
    this.deleteLayout = deleteLayout;
    this.deleteTextView = deleteTextView;
    this.editLoanDivider = editLoanDivider;
    this.editLoanLayout = editLoanLayout;
    this.editLoanTextView = editLoanTextView;
    this.editPhotoTextView = editPhotoTextView;
    this.idTextView = idTextView;
    this.idTitleTextView = idTitleTextView;
    this.lastSyncedDivider = lastSyncedDivider;
    this.lastSyncedLayout = lastSyncedLayout;
    this.lastSyncedTextView = lastSyncedTextView;
    this.lastSyncedTitleTextView = lastSyncedTitleTextView;
    this.lenderDivider = lenderDivider;
    this.lenderLayout = lenderLayout;
    this.lenderTextView = lenderTextView;
    this.lenderTitleTextView = lenderTitleTextView;
    this.loanAmountDivider = loanAmountDivider;
    this.loanAmountLayout = loanAmountLayout;
    this.loanAmountTextView = loanAmountTextView;
    this.loanAmountTitleTextView = loanAmountTitleTextView;
    this.loanTypeDivider = loanTypeDivider;
    this.loanTypeLayout = loanTypeLayout;
    this.loanTypeTextView = loanTypeTextView;
    this.loanTypeTitleTextView = loanTypeTitleTextView;
    this.mortgageAdviserDivider = mortgageAdviserDivider;
    this.mortgageAdviserTextView = mortgageAdviserTextView;
    this.mortgageAdviserTitleTextView = mortgageAdviserTitleTextView;
    this.mortgageAdviserInfoImage = mortgageAdviserInfoImage;
    this.mortgageAdviserLayout = mortgageAdviserLayout;
    // photoTextView is assigned between the mortgage adviser fields and the property fields,
    // matching its parameter position.
    this.photoTextView = photoTextView;
    this.propertyAddressDivider = propertyAddressDivider;
    this.propertyAddressLayout = propertyAddressLayout;
    this.propertyAddressTextView = propertyAddressTextView;
    this.propertyAddressTitleTextView = propertyAddressTitleTextView;
    this.propertyNameDivider = propertyNameDivider;
    this.propertyNameLayout = propertyNameLayout;
    this.propertyNameTextView = propertyNameTextView;
    this.propertyNameTitleTextView = propertyNameTitleTextView;
    this.propertyPhotoDivider = propertyPhotoDivider;
    this.propertyPhotoLayout = propertyPhotoLayout;
    this.propertyUnitDivider = propertyUnitDivider;
    this.propertyUnitLayout = propertyUnitLayout;
    this.propertyUnitTextView = propertyUnitTextView;
    this.propertyUnitTitleTextView = propertyUnitTitleTextView;
    this.scrollView = scrollView;
    this.startDivider = startDivider;
    this.statusDivider = statusDivider;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.statusTitleTextView = statusTitleTextView;
    this.syncSourceDivider = syncSourceDivider;
    this.syncSourceLayout = syncSourceLayout;
    this.syncSourceTextView = syncSourceTextView;
    this.syncSourceTitleTextView = syncSourceTitleTextView;
    this.tutorialDivider = tutorialDivider;
    this.tutorialLayout = tutorialLayout;
    // Last of the assignments. Each parameter maps to the field of the same name, so a newly added
    // view needs a field, a parameter, an assignment here and a lookup plus argument in bind.
    this.tutorialTextView = tutorialTextView;
  }

  /**
   * Returns the LinearLayout passed to bind. After inflate, this is the layout's own root even
   * when attachToParent was true, not the parent it was added to.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Typed LinearLayout because bind casts the root view to that type before constructing the
   * binding.
   */
  private final LinearLayout rootView;

  /**
   * Inflates with no parent and without attaching. Because the inflater has no parent to build
   * layout params from, the root element's layout_ attributes take effect only once the caller
   * adds the view to a parent.
   */
  public static FragmentRenneRoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the call to parent.addView throws a NullPointerException.
   */
  public static FragmentRenneRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. The parent, if given, is then used only to build layout
    // params, and the return value stays the inflated root rather than the parent. bind needs that
    // root so it can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_loan_folder_details, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws because a view is missing, the
      // inflated tree is already a child of parent.
      parent.addView(root);
    }
    // Both inflate variants end here, so inflation and manual binding share the same lookups and
    // failure behaviour.
    return bind(root);
  }

  // Looks up every required child view; the first one missing is reported by its resource name.
  public static FragmentRenneRoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up and is updated before each lookup. When a lookup fails and
    // control breaks out of the block, id still names the view that was not found.
    int id;
    // The labeled block ends in a return, so the only way out to the error path below is a break
    // after a null lookup.
    missingId: {
      id = R.id.borrowerDivider;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. A
      // view whose id matches only the root would therefore count as missing.
      View borrowerDivider = ViewBindings.findChildViewById(rootView, R.id.borrowerDivider);
      if (borrowerDivider == null) {
        break missingId;
      }

      id = R.id.borrowerInfoImage;
      // The cast runs before the null check. A found view of the wrong type throws a
      // ClassCastException here, while an absent view yields null and reaches the break.
      ImageView borrowerInfoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.borrowerInfoImage);
      if (borrowerInfoImage == null) {
        break missingId;
      }

      id = R.id.borrowerLayout;
      RelativeLayout borrowerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.borrowerLayout);
      if (borrowerLayout == null) {
        break missingId;
      }

      id = R.id.borrowerTextView;
      TextView borrowerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.borrowerTextView);
      if (borrowerTextView == null) {
        break missingId;
      }

      id = R.id.borrowerTitleTextView;
      TextView borrowerTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.borrowerTitleTextView);
      if (borrowerTitleTextView == null) {
        break missingId;
      }

      id = R.id.chatDivider;
      View chatDivider = ViewBindings.findChildViewById(rootView, R.id.chatDivider);
      if (chatDivider == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      RelativeLayout chatLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.chatLayout);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chatTextView;
      TextView chatTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.chatTextView);
      if (chatTextView == null) {
        break missingId;
      }

      id = R.id.chatTitleTextView;
      TextView chatTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.chatTitleTextView);
      if (chatTitleTextView == null) {
        break missingId;
      }

      id = R.id.customPhotoContainerLayout;
      // The cast must match the tag in the layout exactly or be a supertype of it. A plain
      // RelativeLayout under this id fails the PercentRelativeLayout cast.
      PercentRelativeLayout customPhotoContainerLayout = (PercentRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.customPhotoContainerLayout);
      if (customPhotoContainerLayout == null) {
        break missingId;
      }

      id = R.id.customPhotoImageView;
      ImageView customPhotoImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.customPhotoImageView);
      if (customPhotoImageView == null) {
        break missingId;
      }

      id = R.id.deleteDivider;
      View deleteDivider = ViewBindings.findChildViewById(rootView, R.id.deleteDivider);
      if (deleteDivider == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      RelativeLayout deleteLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.deleteLayout);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.deleteTextView);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.editLoanDivider;
      View editLoanDivider = ViewBindings.findChildViewById(rootView, R.id.editLoanDivider);
      if (editLoanDivider == null) {
        break missingId;
      }

      id = R.id.editLoanLayout;
      RelativeLayout editLoanLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.editLoanLayout);
      if (editLoanLayout == null) {
        break missingId;
      }

      id = R.id.editLoanTextView;
      TextView editLoanTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.editLoanTextView);
      if (editLoanTextView == null) {
        break missingId;
      }

      id = R.id.editPhotoTextView;
      TextView editPhotoTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.editPhotoTextView);
      if (editPhotoTextView == null) {
        break missingId;
      }

      id = R.id.idTextView;
      TextView idTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.idTextView);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.idTitleTextView;
      TextView idTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.idTitleTextView);
      if (idTitleTextView == null) {
        break missingId;
      }

      id = R.id.lastSyncedDivider;
      View lastSyncedDivider = ViewBindings.findChildViewById(rootView, R.id.lastSyncedDivider);
      if (lastSyncedDivider == null) {
        break missingId;
      }

      id = R.id.lastSyncedLayout;
      LinearLayout lastSyncedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lastSyncedLayout);
      if (lastSyncedLayout == null) {
        break missingId;
      }

      id = R.id.lastSyncedTextView;
      TextView lastSyncedTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lastSyncedTextView);
      if (lastSyncedTextView == null) {
        break missingId;
      }

      id = R.id.lastSyncedTitleTextView;
      TextView lastSyncedTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lastSyncedTitleTextView);
      if (lastSyncedTitleTextView == null) {
        break missingId;
      }

      id = R.id.lenderDivider;
      View lenderDivider = ViewBindings.findChildViewById(rootView, R.id.lenderDivider);
      if (lenderDivider == null) {
        break missingId;
      }

      id = R.id.lenderLayout;
      LinearLayout lenderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lenderLayout);
      if (lenderLayout == null) {
        break missingId;
      }

      id = R.id.lenderTextView;
      TextView lenderTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderTextView);
      if (lenderTextView == null) {
        break missingId;
      }

      id = R.id.lenderTitleTextView;
      TextView lenderTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderTitleTextView);
      if (lenderTitleTextView == null) {
        break missingId;
      }

      id = R.id.loanAmountDivider;
      View loanAmountDivider = ViewBindings.findChildViewById(rootView, R.id.loanAmountDivider);
      if (loanAmountDivider == null) {
        break missingId;
      }

      id = R.id.loanAmountLayout;
      LinearLayout loanAmountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.loanAmountLayout);
      if (loanAmountLayout == null) {
        break missingId;
      }

      id = R.id.loanAmountTextView;
      TextView loanAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanAmountTextView);
      if (loanAmountTextView == null) {
        break missingId;
      }

      id = R.id.loanAmountTitleTextView;
      TextView loanAmountTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanAmountTitleTextView);
      if (loanAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.loanTypeDivider;
      View loanTypeDivider = ViewBindings.findChildViewById(rootView, R.id.loanTypeDivider);
      if (loanTypeDivider == null) {
        break missingId;
      }

      id = R.id.loanTypeLayout;
      LinearLayout loanTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.loanTypeLayout);
      if (loanTypeLayout == null) {
        break missingId;
      }

      id = R.id.loanTypeTextView;
      TextView loanTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanTypeTextView);
      if (loanTypeTextView == null) {
        break missingId;
      }

      id = R.id.loanTypeTitleTextView;
      TextView loanTypeTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanTypeTitleTextView);
      if (loanTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.morgageAdviserDivider;
      // The field is named mortgageAdviserDivider, but the lookup and the reported id use the
      // spelling morgageAdviserDivider. A missing view here is reported under that spelling.
      View mortgageAdviserDivider = ViewBindings.findChildViewById(rootView, R.id.morgageAdviserDivider);
      if (mortgageAdviserDivider == null) {
        break missingId;
      }

      id = R.id.morgageAdviserTextView;
      TextView mortgageAdviserTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.morgageAdviserTextView);
      if (mortgageAdviserTextView == null) {
        break missingId;
      }

      id = R.id.morgageAdviserTitleTextView;
      TextView mortgageAdviserTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.morgageAdviserTitleTextView);
      if (mortgageAdviserTitleTextView == null) {
        break missingId;
      }

      id = R.id.mortgageAdviserInfoImage;
      // From here the ids switch back to the mortgageAdviser spelling, so both spellings must
      // exist in the layout for bind to pass this point.
      ImageView mortgageAdviserInfoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mortgageAdviserInfoImage);
      if (mortgageAdviserInfoImage == null) {
        break missingId;
      }

      id = R.id.mortgageAdviserLayout;
      RelativeLayout mortgageAdviserLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.mortgageAdviserLayout);
      if (mortgageAdviserLayout == null) {
        break missingId;
      }

      id = R.id.photoTextView;
      TextView photoTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.photoTextView);
      if (photoTextView == null) {
        break missingId;
      }

      id = R.id.propertyAddressDivider;
      View propertyAddressDivider = ViewBindings.findChildViewById(rootView, R.id.propertyAddressDivider);
      if (propertyAddressDivider == null) {
        break missingId;
      }

      id = R.id.propertyAddressLayout;
      LinearLayout propertyAddressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.propertyAddressLayout);
      if (propertyAddressLayout == null) {
        break missingId;
      }

      id = R.id.propertyAddressTextView;
      TextView propertyAddressTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.propertyAddressTextView);
      if (propertyAddressTextView == null) {
        break missingId;
      }

      id = R.id.propertyAddressTitleTextView;
      TextView propertyAddressTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.propertyAddressTitleTextView);
      if (propertyAddressTitleTextView == null) {
        break missingId;
      }

      id = R.id.propertyNameDivider;
      View propertyNameDivider = ViewBindings.findChildViewById(rootView, R.id.propertyNameDivider);
      if (propertyNameDivider == null) {
        break missingId;
      }

      id = R.id.propertyNameLayout;
      LinearLayout propertyNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.propertyNameLayout);
      if (propertyNameLayout == null) {
        break missingId;
      }

      id = R.id.propertyNameTextView;
      TextView propertyNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.propertyNameTextView);
      if (propertyNameTextView == null) {
        break missingId;
      }

      id = R.id.propertyNameTitleTextView;
      TextView propertyNameTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.propertyNameTitleTextView);
      if (propertyNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.propertyPhotoDivider;
      View propertyPhotoDivider = ViewBindings.findChildViewById(rootView, R.id.propertyPhotoDivider);
      if (propertyPhotoDivider == null) {
        break missingId;
      }

      id = R.id.propertyPhotoLayout;
      LinearLayout propertyPhotoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.propertyPhotoLayout);
      if (propertyPhotoLayout == null) {
        break missingId;
      }

      id = R.id.propertyUnitDivider;
      View propertyUnitDivider = ViewBindings.findChildViewById(rootView, R.id.propertyUnitDivider);
      if (propertyUnitDivider == null) {
        break missingId;
      }

      id = R.id.propertyUnitLayout;
      LinearLayout propertyUnitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.propertyUnitLayout);
      if (propertyUnitLayout == null) {
        break missingId;
      }

      id = R.id.propertyUnitTextView;
      TextView propertyUnitTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.propertyUnitTextView);
      if (propertyUnitTextView == null) {
        break missingId;
      }

      id = R.id.propertyUnitTitleTextView;
      TextView propertyUnitTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.propertyUnitTitleTextView);
      if (propertyUnitTitleTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // A missing scrollView aborts binding just as a missing row view does. None of the lookups
      // are optional.
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startDivider;
      View startDivider = ViewBindings.findChildViewById(rootView, R.id.startDivider);
      if (startDivider == null) {
        break missingId;
      }

      id = R.id.statusDivider;
      View statusDivider = ViewBindings.findChildViewById(rootView, R.id.statusDivider);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusTextView);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.statusTitleTextView;
      TextView statusTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusTitleTextView);
      if (statusTitleTextView == null) {
        break missingId;
      }

      id = R.id.syncSourceDivider;
      View syncSourceDivider = ViewBindings.findChildViewById(rootView, R.id.syncSourceDivider);
      if (syncSourceDivider == null) {
        break missingId;
      }

      id = R.id.syncSourceLayout;
      RelativeLayout syncSourceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.syncSourceLayout);
      if (syncSourceLayout == null) {
        break missingId;
      }

      id = R.id.syncSourceTextView;
      TextView syncSourceTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncSourceTextView);
      if (syncSourceTextView == null) {
        break missingId;
      }

      id = R.id.syncSourceTitleTextView;
      TextView syncSourceTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncSourceTitleTextView);
      if (syncSourceTitleTextView == null) {
        break missingId;
      }

      id = R.id.tutorialDivider;
      // The tutorial group is the last checked, so it is reported only when every earlier lookup
      // has succeeded.
      View tutorialDivider = ViewBindings.findChildViewById(rootView, R.id.tutorialDivider);
      if (tutorialDivider == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      RelativeLayout tutorialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.tutorialLayout);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.tutorialTextView;
      // The final lookup. Reaching the return below means all views were found and cast without
      // error.
      TextView tutorialTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tutorialTextView);
      if (tutorialTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup has succeeded. With a
      // non-LinearLayout root and a missing child, the missing id is reported first. With a
      // non-LinearLayout root and all children present, this cast throws a ClassCastException.
      return new FragmentRenneRoBinding((LinearLayout) rootView, borrowerDivider, borrowerInfoImage,
          borrowerLayout, borrowerTextView, borrowerTitleTextView, chatDivider, chatLayout,
          chatTextView, chatTitleTextView, customPhotoContainerLayout,
          customPhotoImageView, deleteDivider, deleteLayout, deleteTextView, editLoanDivider,
          editLoanLayout, editLoanTextView, editPhotoTextView, idTextView, idTitleTextView,
          lastSyncedDivider, lastSyncedLayout, lastSyncedTextView, lastSyncedTitleTextView,
          lenderDivider, lenderLayout, lenderTextView, lenderTitleTextView, loanAmountDivider,
          loanAmountLayout, loanAmountTextView, loanAmountTitleTextView, loanTypeDivider,
          loanTypeLayout, loanTypeTextView, loanTypeTitleTextView, mortgageAdviserDivider,
          mortgageAdviserTextView, mortgageAdviserTitleTextView, mortgageAdviserInfoImage,
          mortgageAdviserLayout, photoTextView, propertyAddressDivider, propertyAddressLayout,
          propertyAddressTextView, propertyAddressTitleTextView, propertyNameDivider,
          propertyNameLayout, propertyNameTextView, propertyNameTitleTextView, propertyPhotoDivider,
          propertyPhotoLayout, propertyUnitDivider, propertyUnitLayout, propertyUnitTextView,
          propertyUnitTitleTextView, scrollView, startDivider, statusDivider, statusLayout,
          statusTextView, statusTitleTextView, syncSourceDivider, syncSourceLayout,
          syncSourceTextView, syncSourceTitleTextView, tutorialDivider, tutorialLayout,
          tutorialTextView);
    }
    // getResourceName returns the full name in package:type/entry form. For example, if
    // borrowerDivider is absent, the message ends in "<package>:id/borrowerDivider", with
    // <package> being the app's resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException. Any inflate or bind call can fail this way
    // without declaring it, and with attachToParent true the view stays attached to the parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

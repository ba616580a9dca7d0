package io.pridevia.pridevia.presentation.activities.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import app.util.ContactUtils;
import locale.LocaleUtils;
import app.util.Version;
import app.util.ViewUtils;

import com.google.gson.Gson;

import app.deeplink.ApiException;
import app.deeplink.ServiceException;

import app.repository.LoanRepository2;

import app.session.Session;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import io.pridevia.lionecapital.R;

import java.util.HashSet;
import java.util.Set;

import app.loan2.FeatureFlags;
import app.base.BaseFragment;
import logging.Logger;
import app.network.model.ApiResponse;
import app.network.model.AppInfo;

/**
 * Common base for screens. It provides dialog helpers, a progress dialog, touch blocking, keyboard
 * and search hooks, and a version check. It also gives every screen a secure window and a
 * background image overlay.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String LOG_TAG = "a";

    public interface SearchQueryListener {
        void onQueryChanged(String query);
    }

    private ImageView backgroundView;
    private ProgressDialog progressDialog;
    /**
     * Created in onStart and acted on in onStop, so it is set up again on each start.
     */
    protected io.reactivex.disposables.CompositeDisposable pendingRequests;
    private boolean touchBlocked = false;
    /**
     * Holds the last request code seen by onActivityResult or onRequestPermissionsResult. It
     * resets to -1 in onStop.
     */
    private int pendingRequestCode = -1;
    /**
     * Fragments that get permission results forwarded to them. A HashSet ignores duplicate
     * registrations, and nothing here removes entries.
     */
    private Set<BaseFragment> permissionListeners = new HashSet<>();

    /**
     * Shows an error native dialog
     *
     * @param message message from API to display
     */
    protected void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.error);


        builder.setMessage(message);
        builder.setCancelable(true);

        // The OK button only cancels the dialog.
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> dismissDialog(dialog, id));

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * make status bar translucent, so the content would be displayed below the status bar
     */
    protected void makeStatusBarTranslucent() {
        // The translucent window flags are applied only on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    protected void setupActionBar() {
        // Shows the up arrow when an action bar exists. Without one, the method does nothing.
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // tint the up arrow white when the flag is set
            if (FeatureFlags.INSTANCE.isEnabled()) {
                final Drawable upArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_left_arrow);
                // Tints the arrow white before it is set as the indicator.
                androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(upArrow), android.graphics.Color.WHITE);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        }
    }

    /**
     * Shows a message dialog with single button
     *
     * @param message        message from API to display
     * @param buttonResource ResourceId for the button text
     * @param yesRunnable    Runnable function to execute if user presses yes option
     */
    protected void showMessageDialog(String message, int buttonResource, final Runnable yesRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        // The dialog is cancelled before the runnable runs. A null runnable just closes it.
        builder.setPositiveButton(getString(buttonResource), (dialog, id) -> onMessageButtonRun(yesRunnable, dialog, id));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Shows a message dialog with two options
     *
     * @param message           message from API to display
     * @param positiveResource  ResourceId for text of positive option
     * @param yesRunnable       Runnable function to execute if user presses yes option
     * @param negativeResource  ResourceId for text of negative option
     * @param noRunnable        Runnable function to execute if user presses no option
     */
    protected void showTwoButtonDialog(String message, int positiveResource, final Runnable yesRunnable,
                                    int negativeResource, final Runnable noRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(positiveResource), (dialog, id) -> onFirstButtonRun(yesRunnable, dialog, id));
        builder.setNegativeButton(getString(negativeResource), (dialog, id) -> onSecondButtonRun(noRunnable, dialog, id));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Shows a message dialog with three options
     *
     * @param message           messag from API to display
     * @param positiveResource  ResourceId for text of positive option
     * @param yesRunnable       Runnable function to execute if user presses a positive option
     * @param negativeResource  ResourceId for text of negative option
     * @param noRunnable        Runnable function to execute if user presses a negative option
     * @param neutralResource   ResourceId for text of neutral option
     * @param neutralRunnable   Runnable function to execute if user presses a neutral option
     */
    protected void showThreeButtonDialog(String message, int positiveResource, final Runnable yesRunnable,
                                         int negativeResource, final Runnable noRunnable, int neutralResource,
                                         final Runnable neutralRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(positiveResource), (dialog, id) -> onThreeButtonFirstRun(yesRunnable, dialog, id));
        builder.setNegativeButton(getString(negativeResource), (dialog, id) -> onThreeButtonSecondRun(noRunnable, dialog, id));
        builder.setNeutralButton(getString(neutralResource), (dialog, id) -> onThreeButtonThirdRun(neutralRunnable, dialog, id));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Shows a twobutton message dialog with an additional runnable for the cancellation event
     *
     * @param message           messag from API to display
     * @param positiveResource  ResourceId for text of first button
     * @param yesRunnable       Runnable function to execute when the first button is presses
     * @param negativeResource  ResourceId for text of second button
     * @param noRunnable        Runnable function to execute when the second button is presses
     * @param cancelRunnable    Runnable function to execute when dialog cancels
     */
    protected void showTwoButtonDialogWithCancel(String message, int positiveResource, final Runnable yesRunnable,
                                                 int negativeResource, final Runnable noRunnable, final Runnable cancelRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(positiveResource), (dialog, id) -> onPositiveRun(yesRunnable, dialog, id));
        builder.setNegativeButton(getString(negativeResource), (dialog, id) -> onNegativeRun(noRunnable, dialog, id));
        // Cancelling by back or an outside tap runs cancelRunnable. The button handlers only
        // dismiss the dialog, so a button press does not fire this listener.
        builder.setOnCancelListener(dialog -> onCancelRun(cancelRunnable, dialog));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Shows a message dialog with a single button
     *
     * @param message           messag from API to display
     * @param positiveResource  ResourceId for text of first button
     * @param cancelable        whether the dialog can be canceled
     * @param runnable          Runnable function to execute when the first button is presses
     */
    protected void showSingleButtonDialog(String message, int positiveResource,
                                          boolean cancelable, final Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(getString(positiveResource), (dialog, id) -> onSingleButtonRun(runnable, dialog, id));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Shows a message dialog with a callback for the positive button and the onDismiss event
     *
     * @param title         Dialog Title
     * @param message       Message body
     * @param positive      Positive Button message
     * @param runnable      Runnable instance to execute on the positive button and on dialog dismiss
     */
    public void showConfirmDialog(String title, String message, String positive, final Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positive, (dialog, id) -> onConfirmRun(runnable, dialog, id));
        // The dismiss listener runs the runnable. A positive click cancels and so dismisses,
        // which runs it once.
        builder.setOnDismissListener(dialog -> onDismissRun(runnable, dialog));

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Shows an alert dialog providing header message, cancelable, and postive/nevative button fucntionality
     *
     * @param title         Dialog Title resource ID
     * @param message       Message body
     * @param cancelable    Allows you to prevent the dialog from being automatically canceled.
     * @param positive      Positive button resource ID
     * @param positiveRun   Positive button action.
     * @param negative      Negative button resource ID
     * @param negativeRun   Negative button action.
     *
     */
    public void showAlertDialogResTitle(int title, String message, boolean cancelable,
                                        int positive, final DialogInterface.OnClickListener positiveRun,
                                        int negative, final DialogInterface.OnClickListener negativeRun) {

        // Resolves the title resource, then shares the string-title path.
        showAlertDialog(getString(title), message, cancelable, positive, positiveRun, negative, negativeRun);

    }

    /**
     * Shows an alert dialog providing header message, cancelable, and postive/nevative button fucntionality
     *
     * @param title         Dialog Title
     * @param message       Message body
     * @param cancelable    Allows you to prevent the dialog from being automatically canceled.
     * @param positive      Positive button resource ID
     * @param positiveRun   Positive button action.
     * @param negative      Negative button resource ID
     * @param negativeRun   Negative button action.
     *
     */
    public void showAlertDialog(String title, String message, boolean cancelable,
                                int positive, final DialogInterface.OnClickListener positiveRun,
                                int negative, final DialogInterface.OnClickListener negativeRun) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);

        // Button texts are resource IDs. A null listener just closes the dialog.
        builder.setPositiveButton(positive,
                (dialog, which) -> onPositiveClick(positiveRun, dialog, which));
        builder.setNegativeButton(negative,
                (dialog, which) -> onNegativeClick(negativeRun, dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Shows a progress dialog, dismissing the one already shown
     *
     * @param title         Dialog Title
     * @param message       Message body
     *
     */
    protected void showProgressDialog(String title, String message) {
        // Only one progress dialog is kept. An earlier one is dismissed before it is replaced, so
        // none is left orphaned.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The style argument 4 is passed straight to ProgressDialog.
        progressDialog = new ProgressDialog(this, 4);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);

        progressDialog.show();
    }

    /**
     * Wraps the base context with the session's locale.
     *
     * @param newBase the Context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate. The session locale wraps the base context so that resources load
        // in the chosen language.
        Session session = Session.getInstance();
        session.getLocale();
        final String language = session.getLocale();
        super.attachBaseContext(LocaleUtils.wrap(newBase, language));
    }

    /**
     * Shows the virtual keyboard for the given field
     *
     * @param editText Associated Edit Text field
     */
    protected void showKeyboard(EditText editText) {
        Logger.tag(LOG_TAG).debug("showKeyboard");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void showLoadingIndicator(String title, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Dismisses any earlier dialog, like showProgressDialog, then shows an indeterminate one.
        progressDialog = ProgressDialog.show(this, title, message, true);
    }

    /**
     * Disables responding to touch events during long async actions.
     * @param ev the MotionEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While touchBlocked is true, every touch is consumed here and never reaches the views.
        return this.touchBlocked || super.dispatchTouchEvent(ev);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // The field is cleared so that later calls do nothing.
            progressDialog = null;
        }
    }

    /**
     * API and service exceptions show their message. For an HttpException, the response body is parsed as an
     * ApiResponse. Any failure in that parse, or any other type, falls back to the generic
     * internal error.
     */
    public void showErrorMessage(Throwable throwable) {
        if (throwable instanceof ApiException || throwable instanceof ServiceException) {
            showErrorDialog(throwable.getMessage());
        } else if (throwable instanceof retrofit2.HttpException) {
            try {
                String error = ((retrofit2.HttpException) throwable).response().errorBody().string();
                ApiResponse response = new Gson().fromJson(error, ApiResponse.class);
                showErrorDialog(response.getMessage());
            } catch (Exception e) {
                showErrorDialog(getString(R.string.internal_error));
            }
        } else {
            showErrorDialog(getString(R.string.internal_error));
        }
    }

    /** The screen's requests, as the Kotlin screens name them ({@code disposables}). */
    protected io.reactivex.disposables.CompositeDisposable getDisposables() {
        return pendingRequests;
    }

    public void addPermissionListener(BaseFragment fragment) {
        permissionListeners.add(fragment);
    }

    public io.reactivex.Flowable<Boolean> startVersionCheck() {
        // Starts from the single value 1. It shows loading on the main thread, fetches the API version,
        // and returns to the main thread to dismiss the dialog. On an error it also dismisses the
        // dialog before the error propagates. It then emits whether this build meets the minimum
        // version.
        return io.reactivex.Flowable.just(1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::showLoading)
                .flatMap(BaseActivity::fetchVersionInfo)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::dismissLoadingOnSuccess)
                .doOnError(this::dismissLoadingOnError)
                .flatMap(this::checkVersion);
    }

    private void showLoading(Integer ignored) throws Exception {
        // The Integer argument only triggers the dialog and is not used.
        showProgressDialog(getBaseContext().getString(R.string.please_wait), getBaseContext().getString(R.string.loading));
    }

    private static org.reactivestreams.Publisher<AppInfo> fetchVersionInfo(Integer ignored) throws Exception {
        return LoanRepository2.getApiVersion(FeatureFlags.INSTANCE.getVersion());
    }

    private void dismissLoadingOnSuccess(AppInfo ignored) throws Exception {
        dismissProgressDialog();
    }
    
    private void dismissLoadingOnError(Throwable ignored) throws Exception {
        dismissProgressDialog();
    }

    private org.reactivestreams.Publisher<Boolean> checkVersion(AppInfo appInfo) throws Exception {
        // The current version is this build's version name and is compared with the server's
        // Android minimum. A greater minimum shows the update dialog.
        Version currentVersion = new Version(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        Version minimumVersion = new Version(appInfo.getAndroidVersion());

        if (currentVersion.compareTo(minimumVersion) < 0) {
            // The dialog is not cancelable, so the user must choose update or close. Both choices
            // close every activity in the task.
            showAlertDialogResTitle(R.string.check_version_title,
                    String.format(getString(R.string.check_version_message),
                            ContactUtils.getAppName(getBaseContext()), appInfo.getAndroidVersion()),
                    false,
                    R.string.check_version_update, this::openStoreListing,
                    R.string.check_version_close, this::exitApp);
            // FALSE means the check failed and the dialog is showing. TRUE means the build is at
            // or above the minimum.
            return io.reactivex.Flowable.just(Boolean.FALSE);
        }

        return io.reactivex.Flowable.just(Boolean.TRUE);
    }

    private void openStoreListing(DialogInterface dialogInterface, int i) {
        // Opens the Play Store page for this package, then closes the app's task.
        this.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));

        finishAffinity();
    }

    private void exitApp(DialogInterface dialogInterface, int i) {
        finishAffinity();
    }

    public void blockTouchEvents() {
        touchBlocked = true;
    }

    public void unblockTouchEvents() {
        touchBlocked = false;
    }
    
    public int getPendingRequestCode() {
        return pendingRequestCode;
    }
    
    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Records the request code before super runs, so fragments can read it through
        // getPendingRequestCode.
        this.pendingRequestCode = requestCode;
        super.onActivityResult(requestCode, resultCode, data);
        // a successful result of request 2043 is passed on and this screen closes
        if (resultCode == RESULT_OK && requestCode == 2043) {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back. Other items return false so that handling continues
        // elsewhere.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.pendingRequestCode = requestCode;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to every registered fragment, whatever the request code.
        for (BaseFragment fragment : permissionListeners) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (pendingRequests == null || pendingRequests.isDisposed()) {
            pendingRequests = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    @Override
    protected void onStop() {
        // Acts on the pending requests and dismisses any progress dialog before stopping. The
        // background is made visible again for the next start.
        if (pendingRequests != null) {
            pendingRequests.dispose();
        }
        if (progressDialog != null) {
            // progressDialog is not set to null here, so a later dismissProgressDialog dismisses
            // it again.
            progressDialog.dismiss();
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }

        super.onStop();

        // Reset after super.onStop, so no stale code carries over to the next result.
        pendingRequestCode = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On top again: the image that onStop showed gives way to the content.
        hideBackground();
    }

    public void hideBackground() {
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
    }

    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // With a focused view, the keyboard is hidden through its window token. Otherwise, a
        // keyboard that is showing is toggled.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            if (KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Hook that runs when the keyboard appears. It only fires on screens whose content was set
     * through setContentView(int).
     */
    protected void onKeyboardShown() {

    }

    protected void onKeyboardHidden() {

    }

    protected void setupSearchView(Menu menu, SearchQueryListener listener) {
        // The menu must contain R.id.action_search with a SearchView action view. Otherwise the
        // cast or the configuration fails.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        ViewUtils.configureSearchView(searchView);

        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        searchView.clearFocus();
                        // Clears focus to close the keyboard. Returning false leaves submit
                        // handling to the default.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String textFilter) {
                        // Every text change is forwarded live. A null listener is ignored.
                        if (listener != null) {
                            listener.onQueryChanged(textFilter);
                        }
                        return true;
                    }
                });
    }

    // marks the window secure, listens for keyboard visibility and overlays the background image
    @Override
    public void setContentView(int layoutResID) {
        // FLAG_SECURE must be added before the content is set. It blocks screenshots and
        // recent-apps previews.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.setContentView(layoutResID);

        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                if (keyboardVisible) {
                    onKeyboardShown();
                } else {
                    onKeyboardHidden();
                }
            }
        });

        // A full-size image is added on top of the content. onResume hides it, and onStop shows it
        // again.
        backgroundView = new ImageView(this);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundView.setImageResource(R.drawable.intro_screen_1_background);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addContentView(backgroundView, mParams);
    }

    private static void onDismissRun(Runnable runnable, DialogInterface dialogInterface) {
        // Calling cancel() inside a dismiss callback does nothing more, because the dialog is
        // already dismissed.
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onSingleButtonRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onMessageButtonRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onFirstButtonRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onSecondButtonRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onPositiveRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        if (runnable != null) runnable.run();
    }

    private static void onNegativeRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        if (runnable != null) runnable.run();
    }

    /**
     * The dialog is already cancelled at this point, so only the runnable runs.
     */
    private static void onCancelRun(Runnable runnable, DialogInterface dialogInterface) {
        if (runnable != null) runnable.run();
    }

    private static void onThreeButtonFirstRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onThreeButtonSecondRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onThreeButtonThirdRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (runnable != null) runnable.run();
    }

    private static void onConfirmRun(Runnable runnable, DialogInterface dialogInterface, int id) {
        // Cancelling dismisses the dialog, and the dismiss listener runs the runnable.
        dialogInterface.cancel();
    }

    /**
     * The listener receives the original dialog and which-button values after the dialog is
     * cancelled.
     */
    private static void onPositiveClick(DialogInterface.OnClickListener positiveRun, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (positiveRun != null) positiveRun.onClick(dialogInterface, id);
    }

    private static void onNegativeClick(DialogInterface.OnClickListener negativeRun, DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        if (negativeRun != null) negativeRun.onClick(dialogInterface, id);
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

/*
 * Collects a username and password, checks that both are filled in, and signs in through
 * SessionManager.postLogin while a progress indicator is shown. A null reply from postLogin counts
 * as success: it starts MainActivity_ and finishes this activity. A non-null reply becomes the
 * error dialog's message, and an exception shows the connectivity message instead. The base URL
 * label and its selection dialog are backed by ApiConfig and the BaseUrlDialogHandlerKt helpers;
 * onBaseUrlChanged refreshes the label. Views, messages and services are public fields used
 * without null checks.
 */
package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.account.ApiConfig;
import app.account.SessionManager;
import app.network.AppLogger;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nordebex.app.MainActivity_;
import com.nordebex.app.R;

import kotlin.text.StringsKt;

import unnamed.BaseUrlDialogHandlerKt;

@SuppressLint({"Registered",
               "NonConstantResourceId"})
public class LoginActivity extends Activity {

    public EditText usernameInput;
    public EditText passwordInput;
    public TextView urlLabel;
    public TextView copyrightLabel;
    public TextView appVersionLabel;
    public TextView titleView;
    public TextView hintView;

    public String errorMsgUsernameRequired;
    public String errorMsgPasswordRequired;
    public String errorMsgInvalid;
    public String errorMsgLoginFailed;
    public String errorConnectivity;
    public String copyrightTextTemplate;
    public String appVersionTextTemplate;

    public int retryCount;
    public int urlLabelClickCount;
    public KProgressHUD progressHud;

    public final AppLogger logger = AppLogger.init(LoginActivity.class);

    public SessionManager loginService;

    public ApiConfig api;

    public LoginActivity()
    {
    }

    public void showUrl() { urlLabel.setText(getApi().baseUrl()); }

    public void onUrlSelectionShown(MaterialDialog dialog) {
        // The Kotlin helper returns a function, which is applied to the dialog straight away.
        BaseUrlDialogHandlerKt.baseUrlSelectionShown(this).invoke(dialog);
    }

    public void onUrlSelectionSaved(MaterialDialog dialog) {
        BaseUrlDialogHandlerKt.baseUrlSelected(this).invoke(dialog);
    }

    public void onBaseUrlChanged() {
        showUrl();
    }

    public void validateAndLogin()
    {
        boolean valid = true;

        // Because of the trim, a username of only spaces counts as empty.
        if (StringsKt.trim(getUsernameInput().getText()).length() == 0) {
            getUsernameInput().setError(errorMsgUsernameRequired);
            valid = false;
        }

        // The password is not trimmed, so a single space passes; both fields are always checked so
        // both errors can show at once.
        if (getPasswordInput().getText().toString().length() == 0) {
            getPasswordInput().setError(errorMsgPasswordRequired);
            valid = false;
        }

        if (valid) {
            // Indeterminate spinner without labels, not cancellable, dimmed background
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(null)
                    .setDetailsLabel(null)
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();

            // login() runs right after show() on the same thread, so the indicator stays up until
            // postLogin returns.
            login();
        }
    }

    public void login()
    {
        CharSequence username = StringsKt.trim(this.getUsernameInput().getText());
        logger.info("Logging in, username: " + username);

        try {
            // The username goes through the same trim call used for validation; the password is
            // sent exactly as typed.
            String message = loginService.postLogin(StringsKt.trim(getUsernameInput().getText()).toString(),
                    getPasswordInput().getText().toString());
            // Dismissed before branching so the indicator is gone whether an error dialog follows
            // or the activity finishes.
            if (progressHud != null) {
                progressHud.dismiss();
            }
            if (message != null) {
                showErrorDialog(message);
                return;
            }
            logger.info("Starting MainActivity.");
            // A negative request code makes this a plain start with no result expected; finish()
            // then removes the login screen from the back stack.
            startActivityForResult(new Intent(this, MainActivity_.class), -1, null);
            finish();
        } catch (Exception ex) {
            logger.error("Failed logging in: " + ex.getMessage(), ex);
            // The user sees only the generic connectivity text; the exception's own message goes
            // to the log above.
            showErrorDialog(errorConnectivity);
            if (progressHud != null) {
                progressHud.dismiss();
            }
        }
    }

    public ApiConfig getApi()
    {
        return api;
    }

    public EditText getPasswordInput()
    {
        return passwordInput;
    }

    public EditText getUsernameInput()
    {
        return usernameInput;
    }

    // Shows msg as the dialog body under the login-failed title, with an OK button.
    public void showErrorDialog(String msg)
    {
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.error_login_failed, null);
        dialog.message(null, msg, null);
        dialog.positiveButton(R.string.ok, null, null);
        dialog.show();
    }
}

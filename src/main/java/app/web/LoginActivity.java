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

import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.nordebex.app.MainActivity_;
import com.nordebex.app.R;

/**
 * Collects credentials, logs in on the calling thread through loginService and opens MainActivity_
 * on success.
 */
@SuppressLint({"Registered",
               "NonConstantResourceId"})
public class LoginActivity extends Activity {

    public EditText usernameInput;
    public EditText passwordInput;
    public TextView urlLabel;
    public TextView titleView;
    public TextView hintView;

    public String errorMsgUsernameRequired;
    public String errorMsgPasswordRequired;
    public String errorMsgInvalid;
    public String errorMsgLoginFailed;
    public String errorConnectivity;

    public int retryCount;
    public d.o.a.e progressHud;

    public final AppLogger logger = AppLogger.init(LoginActivity.class);

    public SessionManager loginService;

    public ApiConfig api;

    public LoginActivity()
    {
    }

    public void showUrl() { urlLabel.setText(getApi().getUrl()); }

    public void validateAndLogin()
    {
        // Both fields are checked before returning, so each empty one gets its own error.
        boolean valid = true;

        if (g.z.i.O(getUsernameInput().getText()).length() == 0) {
            getUsernameInput().setError(errorMsgUsernameRequired);
            valid = false;
        }

        if (getPasswordInput().getText().toString().length() == 0) {
            getPasswordInput().setError(errorMsgPasswordRequired);
            valid = false;
        }

        if (valid) {
            // Indeterminate spinner without labels, not cancellable, dimmed background
            d.o.a.e hud = new d.o.a.e(this);
            hud.c(d.o.a.e.b.SPIN_INDETERMINATE);
            d.o.a.e.a labelDialog = hud.a;
            labelDialog.l = null;
            TextView label = labelDialog.j;
            if (label != null) {
                label.setVisibility(8);
            }
            d.o.a.e.a detailsDialog = hud.a;
            detailsDialog.m = null;
            TextView detailsLabel = detailsDialog.k;
            if (detailsLabel != null) {
                detailsLabel.setVisibility(8);
            }
            hud.a.setCancelable(false);
            hud.a.setOnCancelListener(null);
            hud.b_4 = 0.5F;
            hud.d();
            progressHud = hud;

            // The indicator is showing at this point; login() must dismiss it on every path.
            login();
        }
    }

    public void login()
    {
        CharSequence username = g.z.i.O(this.getUsernameInput().getText());
        logger.info("Logging in, username: " + username);

        try {
            // The username goes through the same g.z.i.O call used for validation; the password is
            // sent exactly as typed.
            String message = loginService.login(g.z.i.O(getUsernameInput().getText()).toString(),
                    getPasswordInput().getText().toString());
            if (progressHud != null) {
                progressHud.a();
            }
            // A non-null result is the failure text to show; null means the login succeeded.
            if (message != null) {
                showErrorDialog(message);
                return;
            }
            logger.info("Starting MainActivity.");
            // Request code -1 means no result comes back; finish() keeps the login screen out of
            // the back stack.
            startActivityForResult(new Intent(this, MainActivity_.class), -1, null);
            finish();
        } catch (Exception ex) {
            // Any exception in the block, including one from showing the dialog, leads to the
            // connectivity message.
            logger.error("Failed logging in: " + ex.getMessage(), ex);
            showErrorDialog(errorConnectivity);
            if (progressHud != null) {
                progressHud.a();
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

    // Shows msg as the dialog body with the theme's body font, content colour and line spacing.
    public void showErrorDialog(String msg)
    {
        d.a.a.f dialog = new d.a.a.f(this, null, 2);
        d.a.a.f.d(dialog, R.string.error_login_failed, null, 2);
        d.a.a.k.b dialogUtil = d.a.a.k.b.a_4;
        dialogUtil.a("message", msg, null);
        DialogContentLayout contentLayout = dialog.m.getContentLayout();
        Typeface bodyFont = dialog.j_3;
        contentLayout.a(false);
        // Inflate the message view on first use
        if (contentLayout.h == null) {
            ViewGroup container = contentLayout.g_3;
            TextView view = (TextView) d.a.a.g_2.I(contentLayout, R.layout.md_dialog_stub_message, container);
            contentLayout.g_3.addView(view);
            contentLayout.h = view;
        }
        TextView messageView = contentLayout.h;
        if (messageView != null) {
            if (bodyFont != null) {
                messageView.setTypeface(bodyFont);
            }
            d.a.a.k.b.c(dialogUtil, messageView, dialog.s, R.attr.md_color_content, null, 4);
            Context context = dialog.s;
            TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{R.attr.md_line_spacing_body});
            float lineSpacing;
            try {
                // Falls back to 1.1 spacing when the theme lacks the attribute; recycling in
                // finally runs even if reading fails.
                lineSpacing = array.getFloat(0, 1.1F);
            } finally {
                array.recycle();
            }
            messageView.setLineSpacing(0.0F, lineSpacing);
            messageView.setText(msg);
        }
        d.a.a.f.b(dialog, R.string.ok, null, null, 6);
        dialog.show();
    }
}

package app.web;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Passes a non-null token to syncFcmToken; a failed fetch or a null token is only logged and
 * nothing is retried.
 */
public final class FcmTokenListener<TResult> implements OnCompleteListener<InstanceIdResult> {

    public final WebViewActivity loginActivity;

    public FcmTokenListener(WebViewActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }

    @Override public final void onComplete(Task<InstanceIdResult> task)
    {
        if (!task.isSuccessful()) {
            loginActivity.logger.warn("Fetching FCM instance ID failed: " + task.getException());
            return;
        }
        String token = null;
        InstanceIdResult tokenResult = task.getResult();
        if (tokenResult != null) {
            token = tokenResult.getToken();
        }

        loginActivity.logger.info("Fetched FCM instance ID: " + token);
        if (token != null) {
            loginActivity.syncFcmToken(token);
        } else {
            loginActivity.logger.warn("Token is Null! This shouldn't happen.");
        }
    }
}

/*
 * Receives the result of a Firebase instance ID fetch and passes the token to the activity's
 * syncFcmToken. A failed task, a missing result and a null token are only logged.
 */
package app.web;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public final class FcmTokenListener implements OnCompleteListener<InstanceIdResult> {

    public final WebViewActivity activity;

    public FcmTokenListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override public final void onComplete(Task<InstanceIdResult> task)
    {
        if (!task.isSuccessful()) {
            activity.logger.warn("Fetching FCM instance ID failed: " + task.getException());
            return;
        }
        String token = null;
        // A successful task can still yield a null result; the token then stays null and reaches
        // the warning below rather than syncFcmToken.
        InstanceIdResult tokenResult = task.getResult();
        if (tokenResult != null) {
            token = tokenResult.getToken();
        }

        activity.logger.info("Fetched FCM instance ID: " + token);
        if (token != null) {
            activity.syncFcmToken(token);
        } else {
            activity.logger.warn("Token is Null! This shouldn't happen.");
        }
    }
}

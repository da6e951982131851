package app.web;

import d.l.b.p.o_2;

/**
 * Passes a non-null token to syncFcmToken; a failed fetch or a null token is only logged and
 * nothing is retried.
 */
public final class FcmTokenListener<TResult> implements d.l.a.b.l.c<o_2> {

    public final WebViewActivity loginActivity;

    public FcmTokenListener(WebViewActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }

    @Override public final void a(d.l.a.b.l.g_2<o_2> task)
    {
        if (!task.m()) {
            loginActivity.logger.warn("Fetching FCM instance ID failed: " + task.h());
            return;
        }
        String token = null;
        o_2 tokenResult = task.i();
        if (tokenResult != null) {
            token = tokenResult.a();
        }

        loginActivity.logger.info("Fetched FCM instance ID: " + token);
        if (token != null) {
            loginActivity.syncFcmToken(token);
        } else {
            loginActivity.logger.warn("Token is Null! This shouldn't happen.");
        }
    }
}

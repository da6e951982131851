/*
 * Background task tied to one main activity. When the executor runs it, it calls that activity's
 * background routine and passes any throwable to the thread's default uncaught-exception handler
 * instead of letting it escape.
 */
package app.web;

import com.nordebex.app.MainActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class DelayedMainTask extends BackgroundExecutor.Task {
    public final MainActivity_ activity;

    public DelayedMainTask(MainActivity_ activity, String className, long taskDelayMillis, String action) {
        super(className, taskDelayMillis, action);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            MainActivity_.runInBackground(activity);
        } catch (Throwable exception) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), exception);
        }
    }
}

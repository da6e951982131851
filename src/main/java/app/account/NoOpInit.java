/*
 * Form-data callback that adds nothing, so a post made with the shared INSTANCE sends a form body
 * with no fields.
 */
package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.request.FormContext;

public final class NoOpInit extends Lambda<Unit> implements Function1<FormContext, Unit> {

    public static final NoOpInit INSTANCE = new NoOpInit();

    public NoOpInit() {
        super(1);
    }

    @Override
    public Unit invoke(FormContext form) {
        return Unit.INSTANCE;
    }

}

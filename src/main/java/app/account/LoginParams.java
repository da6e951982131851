/*
 * Form-data callback for NetworkClient.post that writes the email and password fields plus
 * remember=on, so FormBodyInit turns it into a three-field form body.
 */
package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.request.FormContext;

public final class LoginParams extends Lambda<Unit> implements Function1<FormContext, Unit> {

    public final String email, password;
    public LoginParams(String email, String password) {
        super(1);
        this.email=email;
        this.password=password;
    }

    @Override
    public Unit invoke(FormContext form) {
        form.add("email", this.email);
        form.add("password", this.password);
        form.add("remember", "on");
        return Unit.INSTANCE;
    }

}

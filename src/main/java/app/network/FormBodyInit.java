/*
 * Turns a form-data callback into an OkHttp RequestBody: each invoke starts an empty FormContext,
 * lets the callback add its fields, then builds the body from that form's builder.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.RequestBody;

import app.request.ContentType;
import app.request.FormContext;

public final class FormBodyInit extends Lambda<RequestBody> implements Function1<ContentType, RequestBody> {

    public final Function1<? super FormContext, Unit> data;
    public FormBodyInit(Function1<? super FormContext, Unit> data) {
        super(1);
        this.data = data;
    }

    @Override
    public RequestBody invoke(ContentType contentType) {
        FormContext form = new FormContext();
        this.data.invoke(form);
        return form.builder.build();
    }

}

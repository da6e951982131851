package app.request;

import okhttp3.FormBody;

/**
 * Receiver of a form initializer: each add appends one field to the form body being built.
 */
public final class FormContext {
    public final FormBody.Builder builder = new FormBody.Builder();

    public void add(String name, String value) {
        builder.add(name, value);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.nordebex.app.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

import okio.BufferedSink;
import okio._DeprecatedOkio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void deprecatedOkioForwardsToOkio() throws Exception {
        File file = File.createTempFile("okio", ".txt");
        try (BufferedSink sink = _DeprecatedOkio.INSTANCE.buffer(_DeprecatedOkio.INSTANCE.sink(file))) {
            sink.writeUtf8("hello");
        }
        try (BufferedSink sink = _DeprecatedOkio.INSTANCE.buffer(_DeprecatedOkio.INSTANCE.appendingSink(file))) {
            sink.writeUtf8(" there");
        }
        assertEquals("hello there", _DeprecatedOkio.INSTANCE.buffer(_DeprecatedOkio.INSTANCE.source(file)).readUtf8());
        assertEquals("in", _DeprecatedOkio.INSTANCE.buffer(_DeprecatedOkio.INSTANCE.source(new ByteArrayInputStream("in".getBytes()))).readUtf8());
        file.delete();
    }

    @Test
    public void recreatorsCopyTheThrowableOrGiveNull() throws Exception {
        Exception cause = new Exception("boom");
        Throwable copy = new ThrowableMessageRecreator(IllegalStateException.class.getConstructor(String.class)).invoke(cause);
        assertEquals("boom", copy.getMessage());
        assertSame(cause, copy.getCause());
        assertSame(cause, new ThrowableRecreator(IllegalStateException.class.getConstructor()).invoke(cause).getCause());
        assertSame(cause, new ThrowableCauseRecreator(IllegalStateException.class.getConstructor(Throwable.class)).invoke(cause).getCause());
        copy = new ThrowableMessageAndCauseRecreator(IllegalStateException.class.getConstructor(String.class, Throwable.class)).invoke(cause);
        assertEquals("boom", copy.getMessage());
        // A constructor that already sets the cause makes initCause fail, which gives null.
        assertNull(new ThrowableMessageRecreator(ExceptionWithCause.class.getConstructor(String.class)).invoke(cause));
    }

    public static class ExceptionWithCause extends Exception {
        public ExceptionWithCause(String message) {
            super(message, new Error());
        }
    }

    @Test
    public void ignorerAndSupplierAnswerAsTheirCommentsSay() {
        assertNull(ThrowableIgnorer.IGNORE.invoke(new Exception()));
        assertNull(ThrowableIgnorer.IGNORE_ALT.invoke(new Exception()));
        assertThrows(NullPointerException.class, () -> new ThrowableIgnorer(2).invoke(new Exception()));
        ReceiverParameterDescriptor descriptor = (ReceiverParameterDescriptor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReceiverParameterDescriptor.class}, (proxy, method, args) -> null);
        assertSame(descriptor, new ValueSupplier(1, descriptor).invoke());
        assertThrows(NullPointerException.class, () -> new ValueSupplier(3, descriptor).invoke());
    }

    @Test
    public void urlInputToggleHidesAndShowsTheInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, R.layout.dialog_base_url_selection, null, false, false, false, false);
        View urlInput = dialog.findViewById(R.id.url_input);
        new UrlInputToggleListener(0, dialog).onClick(null);
        assertEquals(View.GONE, urlInput.getVisibility());
        new UrlInputToggleListener(2, dialog).onClick(null);
        assertEquals(View.VISIBLE, urlInput.getVisibility());
    }
}

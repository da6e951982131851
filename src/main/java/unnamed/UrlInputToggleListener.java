/*
 * Click listener that changes the visibility of the url_input view in the dialog it holds, with
 * the action picked by the mode fixed at construction.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordebex.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class UrlInputToggleListener implements View.OnClickListener {
    public final int mode;

    public final Object dialog;

    /**
     * Neither argument is checked here, so a bad mode or dialog only fails once a click arrives.
     */
    public UrlInputToggleListener(int mode, Object dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    // Modes 0 and 1 hide the URL input, mode 2 shows it.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // dialog is held as Object and cast on each click, so it must be a MaterialDialog by
                // then.
                View urlInput = ((MaterialDialog) this.dialog).findViewById(R.id.url_input);
                // A dialog without this view id fails here at once rather than with a later null
                // dereference.
                Intrinsics.checkNotNullExpressionValue(urlInput, "dialog.findViewById<EditText>(R.id.url_input)");
                // GONE removes the view from layout as well as hiding it, unlike INVISIBLE.
                urlInput.setVisibility(View.GONE);
                return;
            case 1:
                View urlInput2 = ((MaterialDialog) this.dialog).findViewById(R.id.url_input);
                Intrinsics.checkNotNullExpressionValue(urlInput2, "dialog.findViewById<EditText>(R.id.url_input)");
                urlInput2.setVisibility(View.GONE);
                return;
            case 2:
                View urlInput3 = ((MaterialDialog) this.dialog).findViewById(R.id.url_input);
                Intrinsics.checkNotNullExpressionValue(urlInput3, "dialog.findViewById<EditText>(R.id.url_input)");
                urlInput3.setVisibility(View.VISIBLE);
                return;
            default:
                // Any mode other than 0, 1 or 2 throws NullPointerException on each click.
                throw null;
        }
    }
}

// Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud): a dialog with an indeterminate
// spinner and the builder calls this app makes.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class KProgressHUD private constructor(context: Context) {
    enum class Style { SPIN_INDETERMINATE }

    private val dialog = Dialog(context).apply { setContentView(ProgressBar(context).apply { isIndeterminate = true }) }

    // The spinner is the only style, and this app shows it without labels.
    fun setStyle(style: Style) = this
    fun setLabel(label: String?) = this
    fun setDetailsLabel(label: String?) = this
    fun setCancellable(cancellable: Boolean) = apply { dialog.setCancelable(cancellable) }
    fun setDimAmount(amount: Float) = apply { dialog.window?.setDimAmount(amount) }
    fun show() = apply { dialog.show() }
    fun isShowing() = dialog.isShowing
    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic fun create(context: Context) = KProgressHUD(context)
    }
}

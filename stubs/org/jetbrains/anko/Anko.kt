// Stand-in for Anko's share and alert.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.*

fun Context.share(text: String) =
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))

class AlertBuilder(val ctx: Context) : AlertDialog.Builder(ctx) {
    fun positiveButton(textResource: Int, onClicked: (DialogInterface) -> Unit) = setPositiveButton(textResource) { dialog, _ -> onClicked(dialog) }
    fun negativeButton(textResource: Int, onClicked: (DialogInterface) -> Unit) = setNegativeButton(textResource) { dialog, _ -> onClicked(dialog) }
}

/**
 * Unlike Anko's alert, this stub takes no title argument and requires the init block.
 */
fun Context.alert(message: String, init: AlertBuilder.() -> Unit) = AlertBuilder(this).apply { setMessage(message); init() }

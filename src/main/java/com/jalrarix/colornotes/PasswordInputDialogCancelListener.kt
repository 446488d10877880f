/*
 * Dismisses the password input dialog on click, whichever button id was pressed.
 */
package com.jalrarix.colornotes

import android.content.DialogInterface

/**
 * Click listener that simply dismisses the PW input dialog
 */
class PasswordInputDialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}

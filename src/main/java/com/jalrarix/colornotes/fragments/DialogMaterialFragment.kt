/*
 * Builds a Material alert dialog with a title, a message from string resources and one OK button
 * that dismisses it; as a DialogFragment, the dialog is rebuilt through onCreateDialog after a
 * configuration change.
 */
package com.jalrarix.colornotes.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalrarix.colornotes.R

/**
 * The changelog as a dialog: what this version of the app brings.
 */
class DialogMaterialFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.changelog_title)
            .setMessage(R.string.changelog_text)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}

/*
 * Inflates the licences layout through its binding and shows it as the body of a Material alert
 * dialog with a title and an OK button that dismisses it.
 */
package com.jalrarix.colornotes.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.databinding.FragmentLicensesBinding

/**
 * Dialog listing the open source libraries the app uses and their licences (fragment_licenses).
 */
class LicensesFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is given here; the dialog becomes the view's parent through setView below.
        val binding = FragmentLicensesBinding.inflate(layoutInflater)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.licenses_title)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}

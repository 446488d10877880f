/*
 * A bottom sheet whose five option views share one click listener. onAttach captures the host with
 * a cast, so attaching to a context that does not implement BottomSheetListener throws
 * ClassCastException. onDetach clears the host, and the null-checked calls in the listener then do
 * nothing.
 */
package com.jalrarix.colornotes.modalsheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrarix.colornotes.databinding.ModalBottomScannedTextBinding

/**
 * The options sheet of the document scan (modal_bottom_scanned_text). Each of its views hands the
 * click to the host activity, which must implement BottomSheetListener.
 */
class ModalBottomSheetDialogTextScan : BottomSheetDialogFragment() {

    interface BottomSheetListener {
        fun onBottomSheetPress(option: String?)
        fun onSheetOptionClicked(v: View?)
    }

    private var mListener: BottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as BottomSheetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ModalBottomScannedTextBinding.inflate(inflater, container, false)
        val click = View.OnClickListener { v ->
            mListener?.onBottomSheetPress(resources.getResourceEntryName(v.id))
            mListener?.onSheetOptionClicked(v)
        }
        for (v in listOf(binding.closeit, binding.closeme, binding.saveasnewnote, binding.saveasdoc, binding.saveaspdf)) {
            v.setOnClickListener(click)
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
}

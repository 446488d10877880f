/*
 * Inflates fragment_material as the fragment's view; attachToRoot is false because the fragment
 * manager adds the view to the container itself.
 */
package com.jalrarix.colornotes.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalrarix.colornotes.R

/**
 * The changelog over the whole screen (fragment_material); back closes it.
 */
class MaterialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_material, container, false)
    }
}

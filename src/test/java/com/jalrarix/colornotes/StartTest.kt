/*
 * Checks the cold start without a password: LockActivity, given Robolectric's full setup, must
 * start MainActivityAlt, and that list, built from the same intent, must show exactly the two
 * welcome notes.
 */
package com.jalrarix.colornotes

import android.widget.GridView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher with no password opens the notes list with its two welcome notes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherWithoutPasswordOpensListWithTwoWelcomeNotes() {
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        val next = shadowOf(lock).nextStartedActivity
        assertEquals(MainActivityAlt::class.java.name, next.component!!.className)

        val list = Robolectric.buildActivity(MainActivityAlt::class.java, next).setup().get()
        assertEquals("2 notes", list.supportActionBar!!.subtitle)
        val grid = list.findViewById<GridView>(R.id.list_view_notas)
        assertEquals(2, grid.adapter.count)
        // Grid order is not checked: the two items' toString values compare as a set with the
        // welcome strings.
        val texts = (0 until 2).map { grid.adapter.getItem(it).toString() }.toSet()
        assertEquals(setOf(list.getString(R.string.welcome), list.getString(R.string.welcome2)), texts)
    }
}

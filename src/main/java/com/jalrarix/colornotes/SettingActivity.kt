/*
 * Lets the user switch the note lock on or off and change its password, both kept in the private
 * SharedPreferences file "locknotas" under "lockable" and "key". The switch saves its state as
 * soon as it is toggled, and the change button checks the old password, then the new one and its
 * repeat, before saving. One editor is shared by both listeners and every write uses apply.
 */
package com.jalrarix.colornotes

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class SettingActivity : AppCompatActivity()
{
    private lateinit var preferences: SharedPreferences;
    private lateinit var editor: SharedPreferences.Editor
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        preferences = getSharedPreferences("locknotas",MODE_PRIVATE)
        editor = preferences.edit()
        val button = findViewById<Button>(R.id.changepass)
        val lockSwitch = findViewById<Switch>(R.id.lock)
        // The switch starts from the stored flag, which defaults to off when it was never saved.
        if (preferences.getBoolean("lockable", false))
        {
            lockSwitch.isChecked = true
        }
        else
        {
            lockSwitch.isChecked = false
        }
        val activity = this
        lockSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
            {
                editor.putBoolean("lockable", true)
                // Enabling the lock rewrites the stored password, falling back to "123" when none
                // exists; turning the lock on the first time therefore sets the password to "123",
                // while an existing one such as "abcd" is kept.
                editor.putString(
                    "key",
                    preferences.getString(
                        "key",
                        preferences.getString("key", "123")
                    )
                )
                editor.apply()
            }
            else
            {
                editor.putBoolean("lockable", false)
                editor.apply()
            }
        }
        button.setOnClickListener {
            val original: EditText = activity.findViewById(R.id.oldpassword)
            val newpass: EditText = activity.findViewById(R.id.newpassword)
            val renewpass: EditText = activity.findViewById(R.id.renewpassword)
            val old_txt: String = original.getText().toString()
            val new_txt: String = newpass.getText().toString()
            val renew_txt: String = renewpass.getText().toString()
            // A missing key gives null, which no typed String equals, so a change is refused until
            // a password has been stored, for example by enabling the lock.
            if (old_txt == preferences.getString("key", null))
            {
                // Checks run in order: old password, then a non-empty new one, then the repeat;
                // each failure shows its own message and saves nothing.
                if (new_txt != "")
                {
                    if (new_txt == renew_txt)
                    {
                        editor.putString("key", new_txt)
                        editor.apply()
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.reset_password_complete),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The screen closes only after a successful save.
                        activity.finish()
                    }
                    else
                    {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.new_password_notmatch),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                else
                {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.new_password_not_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else
            {
                Toast.makeText(
                    activity, activity.resources
                        .getString(R.string.original_passwort), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.menu_setting, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        val id: Int = item.getItemId()
        // The diary_list item closes the screen, and super still handles the item afterwards.
        if (id == R.id.diary_list)
        {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}

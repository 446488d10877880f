/*
 * Gates the app's home-screen shortcuts behind the user's stored password. onCreate reads which
 * shortcut extra the launch intent carries into startintent, and if no password is saved it opens
 * that screen at once. Otherwise it may raise a biometric prompt, offers a device-credential
 * prompt through the PIN button, and watches the password field; every success route ends in
 * startnow. startnow maps startintent to the target activity, closes this screen with a fade and
 * shows any interstitial prepared in onCreate. startintent and match are set in onCreate before
 * any of these callbacks can run.
 */
package com.jalrarix.colornotes

import android.app.KeyguardManager
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.jalrarix.colornotes.admobstuff.InterstitAdvertising
import com.jalrarix.colornotes.camerastuff.TextMainActivity
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.databinding.LoginNewBinding
import com.jalrarix.colornotes.pdfviewer.MainActivityPdf
import com.jalrarix.colornotes.translatemlkit.MainActivityTranslate
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

import java.util.concurrent.Executor

class LockActivityShortCuts  : AppCompatActivity() {
    /**
     * Request codes for the permission and authentication results this activity can receive.
     */
    companion object {
        const val PERMISSION_WRITE_STORAGE = 29
        const val PERMISSION_WRITE_STORAGELOCK = 30
        const val INTENT_AUTHENTICATE = 9504
    }
    private lateinit var mContext: Context
    /**
     * Stays null when the user has purchased or, in Europe, when ads are not serving, so the call
     * in startnow is then skipped.
     */
    private var mInterstitial: InterstitAdvertising? = null
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin
    /**
     * Key of the shortcut that launched this screen; every success path passes through startnow
     * with startintent!!, so the launch intent must carry one of the known extras.
     */
    private var startintent : String? = null
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    private lateinit var binding: LoginNewBinding

    private lateinit var prefs: Prefs
    /**
     * Copy of the stored password taken in onCreate; the text watcher compares against this copy,
     * while the button reads prefs again.
     */
    private var match:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = this
        //init preferences
        prefs = Prefs(mContext)

        consentFunctionsKotlin = ConsentFunctionsKotlin(this)

        // Ads are prepared only for users who have not purchased, and in Europe only when consent
        // lets ads serve.
        if (!prefs.isPurchased) {
            if(consentFunctionsKotlin.IsUserinEurope()){
                if(consentFunctionsKotlin.AdsAreServing()){
                    prepareinterstitial()
                }
            } else {
                prepareinterstitial()
            }
        }
        match = ""
        val i = intent
        // The checks run in order and each overwrites startintent, so an intent with several
        // extras keeps the last match; for example, both shortcutnewnote and shortcutdocumentscan
        // give shortcutdocumentscan.
        if (i.hasExtra("shortcutnewnote")) {
            Log.e("Intent has","shortcutnewnote")
            startintent = "shortcutnewnote"
        }
        if (i.hasExtra("shortcutvoicerecorder")) {
            Log.e("Intent has","shortcutvoicerecorder")
            startintent = "shortcutvoicerecorder"
        }
        if (i.hasExtra("shortcutchecklist")) {
            Log.e("Intent has","shortcutchecklist")
            startintent = "shortcutchecklist"
        }
        if (i.hasExtra("shortcutcalculator")) {
            Log.e("Intent has","shortcutcalculator")
            startintent = "shortcutcalculator"
        }
        if (i.hasExtra("shortcutpdfview")) {
            Log.e("Intent has","shortcutpdfview")
            startintent = "shortcutpdfview"
        }
        if (i.hasExtra("shortcutfreetranslate")) {
            Log.e("Intent has","shortcutfreetranslate")
            startintent = "shortcutfreetranslate"
        }
        if (i.hasExtra("shortcutdocumentscan")) {
            Log.e("Intent has","shortcutdocumentscan")
            startintent = "shortcutdocumentscan"
        }
        binding.pinlogin.setOnClickListener {
            enterPinCode()
        }
        // An empty stored password skips every check and opens the shortcut target right away.
        if (prefs.userPassword!!.isEmpty()) {
            startnow(startintent!!)
        } else {
            // Strong biometrics are always requested; from API 31 on, a secure lock screen also
            // adds the device credential, so the availability check accepts either.
            var allowedAuthenticator = BiometricManager.Authenticators.BIOMETRIC_STRONG
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (keyguardManager.isDeviceSecure) {
                    allowedAuthenticator = allowedAuthenticator or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                }
            }
            val biometricManager = BiometricManager.from(this)
            // Only BIOMETRIC_SUCCESS opens the prompt; any other result, including ones not listed
            // here such as none enrolled, leaves the password field and PIN button as the ways to
            // unlock.
            when (biometricManager.canAuthenticate(allowedAuthenticator)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.")
                    activatebiometric()
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Log.e("MY_APP_TAG", "No biometric features available on this device.")
            }
            match = prefs.userPassword
            if (match != null && match != "") {
                // Digits with an optional decimal part count as numeric: 1234 and 3.5 match, while
                // 3. or 12a do not and get a text password keyboard.
                val r = Regex("\\d+(?:\\.\\d+)?")
                if (r.matches(match!!)) {
                    //numeric password
                    binding.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                } else {
                    //text password
                    binding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            // Opens the target as soon as the typed text equals the stored password, without the
            // button being pressed.
            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val entered =  binding.editText.text.toString()
                    if (entered == match) {
                        startnow(startintent!!)
                    }
                }
                override fun afterTextChanged(s: Editable) {
                }
            })
            binding.button.setOnClickListener {
                val entered = binding.editText.text.toString()
                // A wrong entry shakes the field twice, once with the XML shake animation and once
                // with a translationX swing from 0 to 10 pixels cycled seven times over one
                // second, and then shows an error toast.
                if (entered == prefs.userPassword!!) {
                    startnow(startintent!!)
                } else {
                    val shake = AnimationUtils.loadAnimation(mContext, R.anim.shake)
                    findViewById<View>(R.id.editText).startAnimation(shake)
                    val anim = ObjectAnimator.ofFloat(findViewById<View>(R.id.editText), "translationX", 0.0f, 10.0f)
                    anim.duration = 1000L
                    anim.interpolator = CycleInterpolator(7f)
                    anim.start()
                    Toasty.error(mContext, resources.getString(R.string.passwort_incorrect), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Only logs the outcome for PERMISSION_WRITE_STORAGE; an empty grant array counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_WRITE_STORAGE -> if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission","Granted")
            } else {
                Log.e("Permission","Denied")
            }
        }
    }
    /**
     * Builds the prompt on the main executor so its callbacks run on the UI thread. Errors,
     * including cancelling through the negative button, leave the screen open for password entry.
     * A failed scan only shows a toast while the prompt stays up.
     */
    private fun activatebiometric() {
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
            }
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                startnow(startintent!!)
            }
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toasty.error(this@LockActivityShortCuts.applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()
            }
        })
        promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_login_title))
                .setNegativeButtonText(resources.getString(R.string.fprint_cancel))
                .build()
        biometricPrompt.authenticate(promptInfo)
    }
    /**
     * Bound to the PIN button; asks for the device's own lock screen credential and opens the
     * shortcut target on success, while the error and failure callbacks do nothing.
     */
    fun enterPinCode() {
        val mBiometricPrompt = BiometricPrompt(this,
                ContextCompat.getMainExecutor(this),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    }
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        // Opens the shortcut's screen, as the password and the biometric prompt do.
                        startnow(startintent!!)
                    }
                    override fun onAuthenticationFailed() {
                    }
                })

        // No negative button is set, since the library rejects one when the device credential is
        // allowed.
        val builder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.enter_system_code_title))
                .setSubtitle(getString(R.string.enter_system_code_summary))


        //only the device credential on newer versions; older ones need the older form of it
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            builder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        } else {
            builder.setDeviceCredentialAllowed(true)
        }


        val promptInfo = builder.build()
        mBiometricPrompt.authenticate(promptInfo)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK under INTENT_AUTHENTICATE opens the target; other request codes and
        // cancelled results leave this screen as it is.
        if (requestCode == INTENT_AUTHENTICATE) {
            if (resultCode == RESULT_OK) {
                startnow(startintent!!)
            }
        }
    }
    //load interstitial ad
    fun prepareinterstitial() {
        // Created in onCreate so the ad can load while the user unlocks; startnow shows it.
        mInterstitial = InterstitAdvertising(this, mContext)
    }
    //make intent and start intent
    fun startnow(thestartintent: String) {
        // Dispatches on the startintent field, and each branch passes its own extra on to the
        // target activity. Any other key starts nothing before the screen closes.
        when (startintent) {
            "shortcutnewnote" -> {
                val intent = Intent(this, NovaNotaActivity::class.java)
                intent.putExtra("shortcutnewnote", "newnote")
                startActivity(intent)
            }
            "shortcutpdfview" -> {
                val intent = Intent(this, MainActivityPdf::class.java)
                intent.putExtra("shortcutpdfview", "pdfview")
                startActivity(intent)
            }

            "shortcutdocumentscan" -> {
                val intent = Intent(this, TextMainActivity::class.java)
                intent.putExtra("shortcutdocumentscan", "docscan")
                startActivity(intent)
            }
            "shortcutfreetranslate" -> {
                val intent = Intent(this, MainActivityTranslate::class.java)
                intent.putExtra("shortcutfreetranslate", "freetrans")
                intent.putExtra("freetrans", 1)
                startActivity(intent)
            }
        }
        // Finishing leaves the lock screen off the back stack, and the fade replaces the default
        // transition; any prepared interstitial is shown afterwards.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        mInterstitial?.showInterstitial()
    }
}

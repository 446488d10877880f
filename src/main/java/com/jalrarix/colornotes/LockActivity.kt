/*
 * Guards entry to MainActivityAlt with the saved app password. onCreate hides the system bars and
 * prepares an interstitial unless the app is purchased; in Europe this happens only when consent
 * allows ads. If no password is stored, it opens the main screen at once. Otherwise there are
 * three ways in: a biometric prompt, a device-credential prompt from the pin button, and a
 * password field that is checked on every change and when the button is pressed. Every successful
 * path starts MainActivityAlt, finishes this activity, fades, and then shows the interstitial if
 * one was prepared.
 */
package com.jalrarix.colornotes

import android.animation.ObjectAnimator
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.jalrarix.colornotes.admobstuff.InterstitAdvertising
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.databinding.LoginNewBinding
import com.jalrarix.colornotes.utilskotlin.Prefs
import es.dmoral.toasty.Toasty
import java.util.concurrent.Executor

class LockActivity:AppCompatActivity() {
    private lateinit var consentFunctionsKotlin:ConsentFunctionsKotlin
    /**
     * Stays null for purchasers and for European users whose consent does not allow ads, so every
     * unlock path checks it before showing an ad.
     */
    private var mInterstitial:InterstitAdvertising?=null
    private lateinit var biometricPrompt:BiometricPrompt
    private lateinit var executor:Executor
    private lateinit var promptInfo:BiometricPrompt.PromptInfo
    /**
     * The stored password that onTextChanged compares the typed text against. It is set from prefs
     * before the watcher is attached.
     */
    private var match:String? = ""
    private lateinit var loginnewbinding:LoginNewBinding
    var preferences: SharedPreferences? = null
    private lateinit var prefs:Prefs
    private var mContext:Context? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginnewbinding = LoginNewBinding.inflate(layoutInflater)
        val view = loginnewbinding.root
        setContentView(view)
        try {
            // On Android 11 and later, only the status bar is hidden, through
            // WindowInsetsController. Older versions use systemUiVisibility flags, which also hide
            // the navigation bar and lay the content out full screen.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {

                val controller:WindowInsetsController? = this.getWindow().getInsetsController()

                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars());

                }
            } else {
                val decorView = getWindow().getDecorView()
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }}
        catch (e:Exception){
            e.printStackTrace()
        }
        actionBar = supportActionBar
        if (actionBar!= null) actionBar!!.hide()


        mContext = this
        prefs = Prefs(this)
        consentFunctionsKotlin = ConsentFunctionsKotlin(this)
        match=""
        preferences = getSharedPreferences("locknotas", Context.MODE_PRIVATE)
        // load ads
        if (!prefs.isPurchased) {
            // Inside the EU, an interstitial is loaded only when the consent helper reports that
            // ads are serving. Outside the EU, it is always loaded for non-purchasers.
            if (consentFunctionsKotlin.IsUserinEurope()) {
                if (consentFunctionsKotlin.AdsAreServing()) prepareinterstitial() }
            else {
                prepareinterstitial() }
        }

        // The pin button is shown only above Android 10 (API 30 and later), where enterPinCode can
        // ask for the device credential alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            loginnewbinding.pinlogin.visibility = View.VISIBLE
            loginnewbinding.pinlogin.setOnClickListener { enterPinCode() }
        } else {
            loginnewbinding.pinlogin.visibility = View.GONE
        }
        // An empty stored password means no lock is set. The main screen opens immediately and the
        // else branch is skipped entirely.
        val storedPassword = prefs.userPassword!!
        if (storedPassword == "") {
            val i = Intent(this, MainActivityAlt::class.java)
            startActivity(i)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager

            // On API 31 and later with a secure lock screen, device credentials are accepted
            // alongside strong biometrics. In every other case only strong biometrics are checked.
            val authType = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (keyguardManager.isDeviceSecure) BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                else BiometricManager.Authenticators.BIOMETRIC_STRONG
            }
            else BiometricManager.Authenticators.BIOMETRIC_STRONG

            var biometricManager=BiometricManager.from(this)
            // The prompt opens only on BIOMETRIC_SUCCESS. Every other result, including ones not
            // listed here, leaves the password field and pin button as the ways in.
            when (biometricManager.canAuthenticate(authType)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.")
                    activatebiometric()
                }

                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                    Log.e("MY_APP_TAG", "No biometric features available on this device.")

                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")
            }
            match = prefs.userPassword
            if (match != null && match != "") {
                // For example, "1234" or "12.5" match the digits-with-optional-decimal pattern and
                // get a numeric password keyboard, while "abc1" gets a text password keyboard.
                if (match!!.matches("\\d+(?:\\.\\d+)?".toRegex()))
                    loginnewbinding.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                else loginnewbinding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            loginnewbinding.editText.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                // Unlocks as soon as the field equals match, with no button press. For a stored
                // "123", typing 1, 2, 3 unlocks on the third character.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (loginnewbinding.editText.text.toString() == match) {
                        val intent = Intent(this@LockActivity, MainActivityAlt::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        // The interstitial is requested only after the main screen has been
                        // started and this activity has been finished.
                        if (mInterstitial != null) mInterstitial!!.showInterstitial()
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
            // Re-reads the password from prefs instead of using match. On a mismatch it plays the
            // shake animation, runs a 1000 ms translationX animation with 7 cycles, and shows an
            // error toast.
            loginnewbinding.button.setOnClickListener {
                val entered = loginnewbinding.editText.text.toString()
                val mPwd = prefs.userPassword!!
                if (entered == mPwd) {
                    val i = Intent(this, MainActivityAlt::class.java)
                    startActivity(i)
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    if (mInterstitial != null) mInterstitial!!.showInterstitial()
                } else {
                    val animation = AnimationUtils.loadAnimation(this, R.anim.shake)
                    findViewById<View>(R.id.editText).startAnimation(animation)
                    val anim = ObjectAnimator.ofFloat(findViewById<View>(R.id.editText), "translationX", 0f, 10f)
                    anim.duration = 1000
                    anim.interpolator = CycleInterpolator(7f)
                    anim.start()
                    Toasty.error(this, resources.getString(R.string.passwort_incorrect), Toast.LENGTH_SHORT).show()
                }
            }

        }

    }

    /**
     * Only logs the result of a PERMISSION_WRITE_STORAGE request. Other request codes are passed
     * to super and nothing else changes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_WRITE_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) Log.e("Permission", "Granted")
                 else Log.e("Permission", "Denied")
            }
        }
    }

    /**
     * Leaving with Back closes the lock screen without opening the main screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    // Shows the biometric login prompt and opens the main screen on success
    private fun activatebiometric(){
        // Callbacks run on the main thread, so they can start activities and show toasts directly.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors, including a tap on the cancel button, go only to the base class. The
                // password field stays usable afterwards.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    val i = Intent(this@LockActivity, MainActivityAlt::class.java)
                    startActivity(i)
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    if (mInterstitial != null) mInterstitial!!.showInterstitial()
                }

                // Called when a biometric is read but not recognised. The prompt stays open, so
                // the user can try again after the toast.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toasty.error(applicationContext, "Authentication failed", Toast.LENGTH_SHORT)
                        .show()
                }
            })

        // A negative button text is given because this prompt does not allow device credentials,
        // and the builder requires that text in that case.
        promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.biometric_login_title)).setNegativeButtonText(resources.getString(R.string.fprint_cancel)).build()
        biometricPrompt.authenticate(promptInfo)
    }



    /**
     * Held only so onCreate can hide the support action bar.
     */
    private var actionBar:ActionBar?=null


    /**
     * Asks for the device PIN, pattern or password through BiometricPrompt. Success follows the
     * same route to the main screen as the other unlock paths, while errors and failed attempts do
     * nothing, leaving the lock screen as it is.
     */
    fun enterPinCode() {
        val myBiometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    val i = Intent(this@LockActivity, MainActivityAlt::class.java)
                    startActivity(i)
                    finish()
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    if (mInterstitial != null) mInterstitial!!.showInterstitial()
                }

                override fun onAuthenticationFailed() {
                }
            })
        var promptInfo:BiometricPrompt.PromptInfo? = null
        // The pin button that calls this is visible only on API 30 and later, so taps from it
        // always build the DEVICE_CREDENTIAL-only prompt, which needs no negative button.
        promptInfo=if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.enter_system_code_title)).setSubtitle(getString(R.string.enter_system_code_summary)).setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL).build()
        } else {
            BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.enter_system_code_title)).setSubtitle(getString(R.string.enter_system_code_summary)).build()

        }
        myBiometricPrompt.authenticate(promptInfo)
    }


    fun prepareinterstitial() {
        // Uses mContext, which onCreate sets before this can be called.
        mInterstitial = InterstitAdvertising(this, mContext!!)
    }

    companion object{
        /**
         * Request codes. Of these, only PERMISSION_WRITE_STORAGE is matched in
         * onRequestPermissionsResult.
         */
        const val INTENT_AUTHENTICATE = 9504
        const val PERMISSION_WRITE_STORAGE = 29
        const val PERMISSION_WRITE_STORAGELOCK = 30
    }
}

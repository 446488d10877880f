/*
 * Gates access behind a lock screen: with an empty stored password it finishes at once with
 * RESULT_OK, otherwise the user must unlock. Typing the password, the biometric prompt started in
 * onCreate, and the device-credential prompt from the PIN button all end in RESULT_OK and finish.
 * The password is read from Prefs into match for the text watcher, while the confirm button
 * rereads Prefs on each press. An interstitial exists only for users who have not purchased, and
 * is shown after a text-watcher or prompt unlock.
 */
package com.jalrarix.colornotes

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.KeyguardManager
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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import com.jalrarix.colornotes.admobstuff.InterstitAdvertising
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.databinding.LoginNewBinding
import com.jalrarix.colornotes.utilskotlin.Prefs
import es.dmoral.toasty.Toasty
import java.util.concurrent.Executor

class LockActivityforWidget : AppCompatActivity() {

    //Here, we have initialize interstitial Ad..!!
    private var mInterstitial: InterstitAdvertising? = null
    /**
     * Main-thread executor for the automatic biometric prompt, assigned in activatebiometric just
     * before the prompt is built.
     */
    private lateinit var executor: Executor

    private var mContext: Context? = null
    /**
     * Stored password compared with the field on every keystroke; reset to empty first and filled
     * from Prefs only after the biometric check.
     */
    private var match: String? = ""
    private lateinit var prefs: Prefs
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    private lateinit var binding: LoginNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginNewBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        mContext = this
        prefs = Prefs(mContext!!)

        consentFunctionsKotlin = ConsentFunctionsKotlin(mContext!!)

        // Ads are prepared only when nothing was purchased; in Europe AdsAreServing must also be
        // true, elsewhere the interstitial is always prepared. When skipped, mInterstitial stays
        // null and every later show call is bypassed.
        if (!prefs.isPurchased) {
            if (consentFunctionsKotlin.IsUserinEurope()) {
                if (consentFunctionsKotlin.AdsAreServing()) {
                    prepareinterstitial()
                }
            } else {
                prepareinterstitial()
            }

        }

        Log.e("Colornote", " LockActivityforWidget started")

        match = ""

        binding.pinlogin.setOnClickListener(View.OnClickListener { view: View? -> enterPinCode() })

        // Read the stored password
        val password = prefs.userPassword

        // No password set: nothing to unlock
        if (password!!.isEmpty()) {
            // With no password there is nothing to check, so the caller gets RESULT_OK at once,
            // and the return below keeps the prompt and listeners from being set up.
            setResult(Activity.RESULT_OK)
            finish()
            this.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            return
        }

        val keyguardManager =
            getSystemService(KEYGUARD_SERVICE) as KeyguardManager

        // Device credentials join the allowed set only on SDK 31 and later with a secure lock
        // screen; an SDK 30 phone with a PIN is checked for BIOMETRIC_STRONG alone.
        val authenticators =
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.R && keyguardManager.isDeviceSecure)) BIOMETRIC_STRONG or DEVICE_CREDENTIAL else BIOMETRIC_STRONG

        val biometricManager = BiometricManager.from(this);

        // Only BIOMETRIC_SUCCESS starts the prompt; any other result, such as no hardware or
        // nothing enrolled, leaves the password field and PIN button as the ways in.
        when (biometricManager.canAuthenticate(authenticators)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.")
                activatebiometric()
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Log.e(
                "MY_APP_TAG",
                "No biometric features available on this device."
            )

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Log.e(
                "MY_APP_TAG",
                "Biometric features are currently unavailable."
            )
        }

         match = prefs.userPassword


        if (match != null && match!="") {
            // Numeric passwords get a numeric keyboard
            if (match!!.matches("\\d+(?:\\.\\d+)?".toRegex())) {
                binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            } else {
                binding.editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole field is compared after each change, so the lock opens when the last
                // character is typed, without the button; with password "1234", typing the final
                // "4" finishes the activity.
                if (binding.editText.getText().toString() == match) {
                    setResult(Activity.RESULT_OK)
                    finish()
                    this@LockActivityforWidget.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    if (mInterstitial != null) {
                        mInterstitial!!.showInterstitial()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })


            // The button compares against a fresh read from Prefs rather than match, and on
            // success finishes without showing an interstitial.
            binding.button.setOnClickListener(View.OnClickListener { view: View? ->
                val text = binding.editText.getText().toString()
                val userPassword = prefs.userPassword!!

                // If the password equals to user input
                if (text == userPassword) {
                    setResult(Activity.RESULT_OK)
                    finish()
                    this@LockActivityforWidget.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                } else {
                       // Shake the input field
                val shakeAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.shake)
                // Two animations run on the field: the shake resource, and an ObjectAnimator whose
                // CycleInterpolator(7f) turns the 0 to 10 range into seven swings between -10 and
                // +10 pixels within 1000 ms.
                findViewById<View>(R.id.editText).startAnimation(shakeAnimation)
                    ObjectAnimator.ofFloat(
                        this.findViewById<View>(R.id.editText),
                        "translationX",
                        0f,
                        10f
                    ).apply {
                        duration = 1000
                        interpolator = CycleInterpolator(7f)
                        start()
                    }
                    // Show the "password incorrect" message
                    Toasty.error(
                        this,
                        resources.getString(R.string.passwort_incorrect),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

    }

    /**
     * Only PERMISSION_WRITE_STORAGE is handled, and only by logging; an empty result array is
     * logged as denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        when (requestCode) {
            PERMISSION_WRITE_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Granted")
                } else {
                    Log.e("Permission", "Denied")
                }
            }
        }
    }

    private fun activatebiometric() {

        // Callbacks run on the main thread, which setResult, finish and the toasts below rely on.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this@LockActivityforWidget, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors, including cancelling with the negative button, only reach super, so the
                // user stays on the password screen.
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Handle authentication success: like the password, answer the waiting editor
                    // with RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                    this@LockActivityforWidget.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )

                    if (mInterstitial != null) {
                        mInterstitial!!.showInterstitial()
                    }
                }

                // Called for each rejected attempt while the prompt stays open, so every failed
                // try shows a toast.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()

                    Toasty.error(
                        applicationContext, "Authentication failed", Toast.LENGTH_SHORT
                    ).show()
                }
            })

        // Device credentials are not enabled here, so a negative button text has to be set.
        promptInfo = PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_login_title))
            .setNegativeButtonText(resources.getString(R.string.fprint_cancel))
            .build()


        biometricPrompt.authenticate(promptInfo)

    }

    /**
     * Shows a separate prompt limited to the device screen lock, built anew on each button press;
     * errors and failures are ignored, so the lock screen simply stays up.
     */
    fun enterPinCode() {
        val approval = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
               override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                }

                override fun onAuthenticationFailed() {

                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {

                    // Handle authentication success: RESULT_OK for the waiting editor, as above
                    setResult(Activity.RESULT_OK)
                    finish()
                    this@LockActivityforWidget.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )

                    if (mInterstitial != null) {
                        mInterstitial!!.showInterstitial()
                    }
                }
            })


        val promptInfo = PromptInfo.Builder()
            .setTitle(getString(R.string.enter_system_code_title))
            .setSubtitle(getString(R.string.enter_system_code_summary))


        // SDK 30 and above use setAllowedAuthenticators with DEVICE_CREDENTIAL, older versions
        // setDeviceCredentialAllowed; neither sets a negative button, which the credential option
        // does not allow.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            promptInfo.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        } else {
            promptInfo.setDeviceCredentialAllowed(true)
        }

        approval.authenticate(promptInfo.build())
    } // enterPinCode method END



    /**
     * For INTENT_AUTHENTICATE with RESULT_OK this opens MainActivityAlt and closes, instead of
     * returning a result like the other unlock paths; other codes or results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INTENT_AUTHENTICATE && resultCode == RESULT_OK) {
            val i = Intent(
                this@LockActivityforWidget,
                MainActivityAlt::class.java
            )
            startActivity(i)
            finish()
            this@LockActivityforWidget.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )

            if (mInterstitial != null) {
                mInterstitial!!.showInterstitial()
            }
        }
    }

    /**
     * Must run after onCreate sets mContext, because of the !! on it.
     */
    fun prepareinterstitial(){
        mInterstitial = InterstitAdvertising(this, mContext!!)
    }



    /**
     * Request codes; the write-storage and authenticate codes are matched in the result callbacks
     * above.
     */
    companion object {
        const val PERMISSION_WRITE_STORAGE = 29
        const val PERMISSION_WRITE_STORAGELOCK = 30
        const val INTENT_AUTHENTICATE = 9504
    }
}

package com.zenvovio.android.damobile.activity

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R

/**
 * The intro that BaseActivity shows once per process over Explore to a signed-out user: sign in
 * starts the SDK's sign-in, "explore" closes the intro.
 */
class IntroActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        findViewById<Button>(R.id.intro_sign_in)!!.setOnClickListener {
            DAMobileApplication.serviceLocator.apiClient.graduate()
            finish()
        }
        findViewById<Button>(R.id.intro_explore)!!.setOnClickListener { finish() }
    }
}

package com.syvevia.pads.gdpr

import android.content.Context

/**
 * The user's consent, kept where the consent screens keep it: file "superpads", user_has_consent;
 * once given, should_show_gdpr is cleared so the screen is not shown again.
 */
object GDPRConsentManager {
    fun saveConsent(context: Context) {
        context.getSharedPreferences("superpads", Context.MODE_PRIVATE).edit()
                .putBoolean("user_has_consent", true)
                .putBoolean("should_show_gdpr", false)
                .apply()
    }
}

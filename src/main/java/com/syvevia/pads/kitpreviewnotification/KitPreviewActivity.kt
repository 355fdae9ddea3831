/*
 * Previews one kit: it reads a kit id from the launching intent, fetches that kit, registers it
 * with KitManager and fills the labels and an embedded video player through bindKit. bindKit picks
 * the Referer header and player host by locale, and buildEmbedUrl turns the kit's video link into
 * a player URL. A null body or failed request shows a toast and closes the screen.
 */
package com.syvevia.pads.kitpreviewnotification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.syvevia.pads.R
import com.syvevia.pads.api.ApiClient
import com.syvevia.pads.helper.LocaleHelper
import com.syvevia.pads.manager.KitManager
import com.syvevia.pads.manager.ads.MopubBaseActivity
import com.syvevia.pads.model.Kit
import com.syvevia.pads.ui.MainActivity
import retrofit2.Call
import retrofit2.Response

class KitPreviewActivity : MopubBaseActivity() {
    private var kitNameView: TextView? = null
    private var authorView: TextView? = null
    private var musicNameView: TextView? = null
    private var webView: WebView? = null
    private var playButton: RelativeLayout? = null
    private var backButton: ImageButton? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kit_preview)
        kitNameView = findViewById<TextView>(R.id.tv_kitname)
        authorView = findViewById<TextView>(R.id.t_author_ame)
        musicNameView = findViewById<TextView>(R.id.t_music_name)
        playButton = findViewById<RelativeLayout>(R.id.rl_btn_playkit)
        webView = findViewById<WebView>(R.id.webview_tutorialplayer)
        backButton = findViewById<ImageButton>(R.id.ib_back__previewkit)
        backButton?.setOnClickListener({ v -> finish() })
        // The launcher passes the id under "kit_id"; without it the fixed default id is fetched.
        val kitId = intent.getLongExtra("kit_id", 21L)
        ApiClient.instance.fetchKit(kitId, object : retrofit2.Callback<Kit> {
            override fun onResponse(call: Call<Kit>, response: Response<Kit>) {
                var kit: Kit?
                kit = response.body()
                // The early return limits the toast and finish below to the null-body case;
                // onFailure repeats that same exit for request errors.
                if (kit != null) {
                    KitManager.addKit(kit)
                    KitPreviewActivity.bindKit(this@KitPreviewActivity, kit)
                    return
                }
                Toast.makeText(this@KitPreviewActivity, "KIT not found", Toast.LENGTH_LONG).show()
                finish()
            }

            override fun onFailure(call: Call<Kit>, t: Throwable) {
                Toast.makeText(this@KitPreviewActivity, "KIT not found", Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // The player is paused when the activity stops and resumed in onResume, so it does not
        // keep running while hidden.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    companion object {
        /**
         * Reaches the activity's private views, so it must run after onCreate has looked them up;
         * calling it again reloads the page and replaces the play listener.
         */
        fun bindKit(activity: KitPreviewActivity, kit: Kit) {
            activity.kitNameView?.setText(kit.name)
            activity.authorView?.setText(kit.getAuthor())
            activity.musicNameView?.setText(kit.getMusicName())
            val headers = HashMap<String, String>()
            if (LocaleHelper.isChina()) {
                headers["Referer"] = "https://www.bilibili.com"
                // Without a WebViewClient, followed links would go to an outside browser;
                // returning false keeps each navigation inside this WebView.
                activity.webView?.setWebViewClient(object : WebViewClient() {
                    public override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        return false
                    }
                })
            } else {
                headers["Referer"] = "https://www.youtube.com"
            }
            activity.webView?.getSettings()?.setJavaScriptEnabled(true)
            activity.webView?.loadUrl(buildEmbedUrl(kit), headers)
            // Makes the kit the default and returns its id under "kitId", a different key from the
            // "kit_id" read in onCreate.
            activity.playButton?.setOnClickListener({ v ->
                MainActivity.setShouldReload(false)
                MainActivity.clearPauseFlag()
                KitManager.setDefaultKit(kit)
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("kitId", kit.id))
                activity.finish()
            })
        }

        // Builds the embedded player URL from the video id taken out of the kit's video link
        private fun buildEmbedUrl(kit: Kit): String {
            if (LocaleHelper.isChina()) {
                val bilibiliUrl = kit.getUrlBiliBili()
                // The first slash-separated piece containing "av" supplies the id: a link ending
                // in /video/av12345 gives "av12345", which splits into "" and "12345", so aid is
                // "12345".
                if (bilibiliUrl.contains("bilibili")) {
                    val pathParts = bilibiliUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (part in pathParts) {
                        if (part.contains("av")) {
                            val numberParts = part.split("av".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val aid = numberParts[1]
                            return "http://player.bilibili.com/player.html?aid=" + aid
                        }
                    }
                }
                // Reached when the link lacks the host name or no piece contains "av"; the URL
                // then carries an empty aid.
                return "http://player.bilibili.com/player.html?aid="
            } else {
                val pathParts = kit.getUrlYoutube().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return "https://www.youtube.com/embed/" + pathParts[3] + "?autoplay=0&playsinline=1&showinfo=0"
            }
        }
    }
}

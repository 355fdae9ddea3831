/*
 * Shows a kit notification inside MainActivity: arguments give a kit id, an image URL and a
 * description, the kit is fetched, and the hidden view is filled and revealed only when the fetch
 * returns a kit. While loading, the body stays invisible and MainActivity's loading animation
 * runs; populateNotification reverses both. Every failure path goes through closeNotification,
 * which shows any pending message once and asks MainActivity to close the notification. playKit
 * forwards the fetched kit to MainActivity.
 */
package com.syvevia.pads.kitpreviewnotification

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.syvevia.pads.R
import com.syvevia.pads.api.ApiClient
import com.syvevia.pads.events.CloseNotificationEvent
import com.syvevia.pads.events.NotificationPlayEvent
import com.syvevia.pads.manager.DebugLog
import com.syvevia.pads.manager.KitManager
import com.syvevia.pads.model.Kit
import com.syvevia.pads.platform.ImageLoader
import com.syvevia.pads.ui.MainActivity
import com.syvevia.pads.util.FragmentUtils
import me.grantland.widget.AutofitTextView
import org.greenrobot.eventbus.EventBus

class NotificationFragment : Fragment() {
    private var kitId: Long? = null
    private var titleView: TextView? = null
    private var imageView: ImageView? = null
    private var mainBody: RelativeLayout? = null
    private var kit: Kit? = null
    /**
     * An empty string means the argument was absent; populateNotification branches on that.
     */
    private var imageUrl: String? = ""
    private var description: String? = ""
    /**
     * Pending error text set just before closeNotification, which shows and clears it.
     */
    private var message: String? = ""
    private lateinit var unbinder: Unbinder

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_push_notification, container, false)
        // Kept invisible until populateNotification has filled every field, so an empty
        // notification is never shown.
        view.visibility = View.INVISIBLE
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (getArguments() != null) {
            // A missing or null "kit_id" falls back to the id of KitManager's default kit.
            kitId = getArguments()?.get("kit_id") as Long? ?: KitManager.getInstance().getDefaultKit().getId()
            imageUrl = getArguments()?.getString("image") ?: ""
            description = getArguments()?.getString("desc") ?: ""
            DebugLog.log(this@NotificationFragment, "KITID: " + kitId + " NotificationIMAGEURL: " + imageUrl + " NotificationDesc: " + description)
        } else {
            // No arguments means there is no kit to fetch, so the toast is shown directly and the
            // notification closes before any lookup.
            Toast.makeText(getContext(), "KIT not found, no args", Toast.LENGTH_LONG).show()
            closeNotification()
            return
        }
        // Any exception from the view lookups, the MainActivity cast or starting the request is
        // logged and closes the notification.
        try {
            titleView = getActivity()!!.findViewById<TextView>(R.id.name_notification_title)
            imageView = getActivity()!!.findViewById<ImageView>(R.id.img_notification)
            mainBody = getActivity()!!.findViewById<RelativeLayout>(R.id.notification_mainBody)
            // Hidden while the fetch runs; the loading animation stands in until
            // populateNotification shows the body again.
            mainBody!!.visibility = View.INVISIBLE
            (getActivity() as MainActivity).loadAnimationView?.showLoading()
            ApiClient.instance.fetchKit(kitId!!, object : retrofit2.Callback<Kit> {
                override fun onResponse(call: retrofit2.Call<Kit>, response: retrofit2.Response<Kit>) {
                    // Stored in the field so playKit can forward the same kit later.
                    kit = response.body()
                    if (kit != null) {
                        KitManager.addKit(kit!!)
                        populateNotification()
                    } else {
                        // Set before closing so closeNotification shows it.
                        message = "KIT not found"
                        closeNotification()
                    }
                }

                public override fun onFailure(call: retrofit2.Call<Kit>, t: Throwable) {
                    message = "KIT not found (Internet Failure)"
                    closeNotification()
                }
            })
        } catch (e: Exception) {
            DebugLog.log(e)
            e.message
            closeNotification()
        }
    }

    @Suppress("unused")
    @OnClick
    fun closeNotification() {
        // The toast needs an active fragment for its context; clearing message keeps a second
        // close from repeating it.
        if (message != "" && FragmentUtils.isActive(this@NotificationFragment)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show()
            message = ""
        }
        DebugLog.log(this@NotificationFragment, "Closing Notification Kit")
        // While active the activity is called directly; otherwise a CloseNotificationEvent is
        // posted on the default EventBus.
        if (FragmentUtils.isActive(this@NotificationFragment)) {
            (getActivity() as MainActivity).onNotificationClose(CloseNotificationEvent())
        } else {
            EventBus.getDefault().post(CloseNotificationEvent())
        }
    }

    @Suppress("unused")
    @OnClick
    fun playKit() {
        // kit is null until the fetch returns a body, and again after onDestroyView.
        DebugLog.log(this, "Playing Notification Kit")
        (getActivity() as MainActivity).onNotificationPlay(NotificationPlayEvent(kit))
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Drops the kit and view references and unbinds ButterKnife, whose binder was set in
        // onCreateView.
        kit = null
        titleView = null
        imageView = null
        mainBody = null
        unbinder.unbind()
    }

    private fun populateNotification() {
        // Skipped when the fragment is no longer active, so a late response does nothing.
        if (FragmentUtils.isActive(this)) {
            DebugLog.log(this, "Setting up Notification Kit")
            // With no description the title is "KIT " plus the name, e.g. "KIT Rock".
            titleView?.text = if (description != "") description else "KIT " + kit!!.getName()
            val image = imageView
            if (imageUrl != "" && image != null) {
                ImageLoader.load(getContext(), image, imageUrl, R.drawable.bg_not_download)
            } else {
                image?.visibility = View.GONE
                // Without an image, the top margin of the kit-name block is set to 45 while its
                // other margins are kept.
                val relativeLayout = getActivity()!!.findViewById<RelativeLayout>(R.id.img_kit_name)!!
                val param = relativeLayout.layoutParams as RelativeLayout.LayoutParams
                param.setMargins(param.leftMargin, 45, param.rightMargin, param.bottomMargin)
                relativeLayout.setLayoutParams(param)
            }
            val kitName = getActivity()!!.findViewById<AutofitTextView>(R.id.t_kitName)!!
            val background = getActivity()!!.findViewById<ImageView>(R.id.background_kit)!!
            val byName = getActivity()!!.findViewById<TextView>(R.id.tx_inspired_by)!!
            val bandName = getActivity()!!.findViewById<TextView>(R.id.tx_kit_band)!!
            // The view's background is cast to GradientDrawable and recolored from the kit,
            // alongside its text and shadow colors.
            val gd = background.background as GradientDrawable
            gd.setColor(kit!!.backgroundColor)
            kitName.setTextColor(kit!!.textColor)
            kitName.setShadowLayer(4F, 0F, 0F, kit!!.shadowColor)
            kitName.setText(kit!!.getName())
            byName.setText(kit!!.getMusicName())
            bandName.setText(kit!!.getAuthor())

            kit!!.getMusicName()
            // Revealed only after all fields are set, then the loading animation is hidden.
            mainBody!!.visibility = View.VISIBLE
            getView()!!.visibility = View.VISIBLE
            (getActivity() as MainActivity).loadAnimationView?.hideAnimations()
        }
    }

    companion object {
        private const val TAG = "NotificationFragment"
    }
}

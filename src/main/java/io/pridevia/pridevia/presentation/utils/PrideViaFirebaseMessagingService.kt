package io.pridevia.pridevia.presentation.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html

import androidx.core.app.NotificationCompat
import io.reactivex.android.schedulers.AndroidSchedulers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.Logger
import app.loan2.LoanModeManager
import app.network.model.ApiResponse
import app.repository.AuthRepository
import app.session.Session

import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity

class PrideViaFirebaseMessagingService : FirebaseMessagingService() {

    private fun registerPushDevice(token: kotlin.String) {
        // Saves the token even with no signed-in user, so it is kept locally; binding to a user
        // happens only when one exists.
        val session = Session.getInstance()!!
        session.savePushToken(token)
        if (session.getCurrentUser() != null) {
            val observable = AuthRepository.bindDevice(session.sessionToken, token, this.getBaseContext())!!
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->
                    logRefreshSuccess(token, apiResponse)
                }, { throwable ->
                    logRefreshError(throwable)
                })
        }
    }

    private fun logRefreshSuccess(token: kotlin.String, apiResponse: ApiResponse<*>) {
        Logger.withTag("SLFirebaseMessagingService")
            .info("Refresh push device id success " + token)
    }

    private fun logRefreshError(throwable: Throwable) {
        Logger.withTag("SLFirebaseMessagingService").error(
            "Refresh push device id error " + throwable.message
        )
    }

    /**
     * Null, empty or a chat id other than LoanModeManager.sessionKey counts as another chat; only
     * a match with it suppresses the notification.
     */
    private fun isOtherChat(chatId: kotlin.String?): kotlin.Boolean {
        return chatId == null || chatId.length == 0 || !(chatId == LoanModeManager.sessionKey)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.withTag("SLFirebaseMessagingService")
            .info("Received GCM from: " + remoteMessage.from)

        val remoteMap = remoteMessage.data
        // The message payload may carry HTML markup, which is flattened to plain text before
        // display.
        val message = Html.fromHtml(remoteMap.get("message") ?: "").toString()
        val chatId = remoteMap.get("chatId")

        Logger
            .withTag("SLFirebaseMessagingService")
            .info("Received GCM chatId: " + chatId)

        // Messages for the chat matching the session key raise no notification.
        if (isOtherChat(chatId)) {
            showNotification(message)
        }
    }


    /**
     * A refreshed token is logged and then saved and rebound to the current user.
     */
    override fun onNewToken(s: kotlin.String) {
        super.onNewToken(s)
        Logger.withTag("SLFirebaseMessagingService").info("Refreshed token: " + s)
        registerPushDevice(s)
    }

    fun showNotification(message: kotlin.String) {
        val defaultNotificationChannelId = getString(R.string.default_notification_channel_id)
        var notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; creating the same channel id again is harmless,
        // so it runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                defaultNotificationChannelId,
                "Your Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = ""
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        val mBuilder = NotificationCompat.Builder(this, defaultNotificationChannelId)

        mBuilder.setAutoCancel(true)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.ic_status_bar)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notification))
            .setAutoCancel(true)

        val activityIntent = Intent(this, MainActivity::class.java)
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent, and SINGLE_TOP with
        // CLEAR_TOP brings back the existing MainActivity.
        val pendingIntent = PendingIntent.getActivity(baseContext, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        mBuilder.setContentIntent(pendingIntent)
        // A fixed notification id means each new message replaces the one already shown.
        notificationManager.notify(123321, mBuilder.build())
    }

    companion object

}

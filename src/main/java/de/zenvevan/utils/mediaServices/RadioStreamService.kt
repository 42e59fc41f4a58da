/*
 * Plays a radio stream with a MediaPlayer inside a started service and reports its state on the
 * EventBus. startOrStopRadioService toggles on the shared playing flag: a play intent with a
 * stream prepares and starts a fresh player, and any other intent stops the service. The flag
 * becomes true only once the player is prepared and false in onDestroy, which also releases the
 * player.
 */
package de.zenvevan.utils.mediaServices

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.IBinder
import de.zenvevan.data.RadioStream
import org.greenrobot.eventbus.EventBus

/**
 * Plays the hotel's radio stream in the background until it is stopped.
 */
class RadioStreamService : Service() {

    /**
     * At most one player exists at a time; each play replaces it.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The safe cast gives null for a missing or non-RadioStream extra, which then stops the
        // service.
        val radio = intent?.getSerializableExtra(EXTRA_RADIO) as? RadioStream
        if (intent?.action == ACTION_PLAY && radio?.url != null) {
            play(radio.url!!)
        } else {
            // Stop intents and play intents without a stream URL both end here; onDestroy then
            // releases the player.
            stopSelf()
        }
        // Not restarted by the system if killed; the radio resumes only on a new intent.
        return START_NOT_STICKY
    }

    private fun play(url: String) {
        // A second play request would otherwise leave the earlier stream running.
        releasePlayer()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        // Until this fires, playing stays false, so a tap while buffering sends another play
        // intent and restarts preparation.
        player.setOnPreparedListener {
            it.start()
            playing = true
            EventBus.getDefault().post(RadioServiceMessageEventBus(true))
        }
        // Returning true marks the error handled so the completion listener is not called; the
        // flag is cleared through stopSelf and onDestroy.
        player.setOnErrorListener { _, _, _ ->
            EventBus.getDefault().post(RadioServiceMessageEventBus(false, "The radio can't be played"))
            stopSelf()
            true
        }
        player.setDataSource(url)
        // Prepares in the background so buffering the network stream does not block the main
        // thread.
        player.prepareAsync()
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDestroy() {
        releasePlayer()
        // The stopped event is posted only if playback had begun, so a failure during preparation
        // posts just the error event.
        val wasPlaying = playing
        playing = false
        if (wasPlaying) EventBus.getDefault().post(RadioServiceMessageEventBus(false))
        super.onDestroy()
    }

    companion object {
        private const val ACTION_PLAY = "de.zenvevan.radio.PLAY"
        private const val ACTION_STOP = "de.zenvevan.radio.STOP"
        private const val EXTRA_RADIO = "radio"

        /**
         * Volatile because isRadioPlaying may be read from threads other than the one setting it.
         */
        @Volatile
        private var playing = false

        @JvmStatic
        fun isRadioPlaying(): Boolean = playing

        @JvmStatic
        fun newStopIntent(context: Context): Intent = Intent(context, RadioStreamService::class.java).setAction(ACTION_STOP)

        /**
         * Stops the radio while it plays; else starts the given stream.
         */
        @JvmStatic
        fun startOrStopRadioService(activity: Activity, radio: RadioStream) {
            val intent = if (playing) newStopIntent(activity)
            else Intent(activity, RadioStreamService::class.java).setAction(ACTION_PLAY).putExtra(EXTRA_RADIO, radio)
            activity.startService(intent)
        }
    }
}

/*
 * Wraps a native audio engine behind the SoundEngine interface, forwarding loading, playback,
 * recording, speed and trimming calls to JNI external functions. On API 17 and later, the
 * constructor reads the device's output sample rate and buffer size from AudioManager and passes
 * them to native code before creating the engine. Loading, trimming and gain reading check on the
 * Kotlin side that the file exists before calling native code. The playback speed is cached here
 * as well as passed down.
 */
package com.syvevia.pads.audio

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.syvevia.pads.manager.DebugLog
import java.io.File

class OboeSoundManager(context: Context) : SoundEngine {

    private external fun nativeCreateEngine()
    private external fun nativeStartEngine()
    private external fun nativePauseEngine()
    private external fun nativePlay(id: Int, loop: Boolean)
    private external fun nativeStop(id: Int)
    private external fun nativeStartRecording(filePath: String)
    private external fun nativeStopRecording()
    private external fun nativeSetAudioSpeed(speed: Float)
    private external fun nativeSetSampleRate(rate: Int)
    private external fun nativeLoadBufferFile(filepath: String): Int
    private external fun nativeGetFrameGains(filepath: String): IntArray
    private external fun nativeUnloadSounds()
    private external fun nativeTrimSound(
            filepath: String,
            outputPath: String,
            start: Float,
            end: Float
    )

    /**
     * Declared external like the native-prefixed functions, so it also binds to native code.
     */
    private external fun setDefaultFramesPerBurst(framesPerBurst: Int)

    /**
     * These defaults stay in effect below API 17, or when a property cannot be parsed.
     */
    private var sampleRate = DEFAULT_SAMPLE_RATE
    private var framesPerBurst = DEFAULT_FRAMES_PER_BURST

    private var audioManager: AudioManager? = null
    private var listener: SoundLoadListener? = null
    private var speed = 1f

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            sampleRate =
                    try {
                        // orEmpty turns a missing property into an empty string, which toInt
                        // rejects with NumberFormatException, so a missing value falls back to the
                        // default instead of crashing.
                        audioManager!!
                                .getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
                                .orEmpty()
                                .toInt()
                    } catch (e: NumberFormatException) {
                        DebugLog.logException(e)
                        DEFAULT_SAMPLE_RATE
                    }
            framesPerBurst =
                    try {
                        audioManager!!
                                .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
                                .orEmpty()
                                .toInt()
                    } catch (e: NumberFormatException) {
                        DebugLog.logException(e)
                        DEFAULT_FRAMES_PER_BURST
                    }
            // Caps the burst size: a device reporting 512 frames gets 384, while one reporting 192
            // keeps 192.
            if (framesPerBurst > DEFAULT_FRAMES_PER_BURST)
                    framesPerBurst = DEFAULT_FRAMES_PER_BURST

            // Both values are sent before nativeCreateEngine below, so the engine is created with
            // them; below API 17 neither is sent.
            setDefaultFramesPerBurst(framesPerBurst)
            nativeSetSampleRate(sampleRate)
        }
        nativeCreateEngine()
    }

    override fun setListener(listener: SoundLoadListener) {
        this.listener = listener
    }

    override fun getSampleRate(): Int {
        return sampleRate
    }

    override fun loadSound(path: String): Int {
        // A missing file yields -1, the same id that stop ignores; the listener is notified
        // whether or not loading succeeded.
        val retval = if (File(path).exists()) nativeLoadBufferFile(path) else -1
        listener?.onSoundLoaded(this)
        return retval
    }

    override fun play(soundId: Int, repeat: Int): Int {
        // a repeat count of -1 means the sound loops
        nativePlay(soundId, repeat == -1)
        return soundId
    }

    override fun stop(soundId: Int) {
        // Skips the -1 id returned by loadSound for a missing file.
        if (soundId != -1) nativeStop(soundId)
    }

    override fun start() {
        nativeStartEngine()
    }

    override fun pause() {
        nativePauseEngine()
    }

    override fun startRecording(path: String) {
        nativeStartRecording(path)
    }

    override fun stopRecording() {
        nativeStopRecording()
    }

    override fun unloadSounds() {
        nativeUnloadSounds()
    }

    override fun setSampleRate(rate: Int) {
        nativeSetSampleRate(rate)
    }

    override fun setSpeed(speed: Float) {
        // Stored so that getSpeed can answer without a native call.
        this.speed = speed
        nativeSetAudioSpeed(speed)
    }

    override fun trimSound(inFile: String, outFile: String, trimStart: Float, trimEnd: Float) {
        if (File(inFile).exists()) nativeTrimSound(inFile, outFile, trimStart, trimEnd)
        else DebugLog.log(this, "(TrimSound/GetFrameGains) File $inFile does not exist")
    }

    override fun getFrameGains(file: String): FrameGains {
        val frameGains =
            FrameGains().apply {
                // For a missing file the FrameGains keeps the values it was constructed with, and
                // only a log line is written.
                if (File(file).exists()) nativeGetFrameGains(file).also {
                    gains = it
                    size = it.size
                    // Inside apply, an unqualified sampleRate would resolve to the FrameGains
                    // property, so the label selects the manager's detected rate.
                    sampleRate = this@OboeSoundManager.sampleRate
                }
                else
                    DebugLog.log(this@OboeSoundManager, "(LoadSound/GetFrameGains) File $file does not exist")
            }

        return frameGains
    }

    override fun getSpeed(): Float {
        return speed
    }

    private companion object {
        const val DEFAULT_SAMPLE_RATE = 44100
        const val DEFAULT_FRAMES_PER_BURST = 384
    }

}

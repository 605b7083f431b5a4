package com.obvador.platform.view.video.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

/**
 * Contains the data of the video to show.
 *
 * @property id the ID of the video
 * @property showControls whether to show the video controls or not
 * @property showSoundControl whether to show the sound control in the video
 * @property soundEnabled whether to enable the sound of the video
 * @property playWhenReady whether to start playing as soon as the media is ready
 * @property durationCallback callback that returns the video duration
 * @property isPlayingCallback callback when the video is playing or not
 * @property resizeMode the mode at which the video should resize to fit the screen
 * @property customData the extra data created by the client in order to differentiate it on video
 * callbacks
 */
sealed class VideoData(
    val id: String,
    open val showControls: Boolean,
    open val showSoundControl: Boolean,
    open val soundEnabled: Boolean,
    open val playWhenReady: Boolean,
    open val durationCallback: ((Long) -> Unit)?,
    open val isPlayingCallback: ((Boolean) -> Unit)?,
    open val resizeMode: Int,
    open val customData: Parcelable?,
) : Parcelable {

    /**
     * Copies the data but with the provided [soundEnabled] flag value.
     */
    abstract fun copySoundEnabled(soundEnabled: Boolean): VideoData

    /**
     * Contains the data to create a video that is related to a [rawId] that has to exist in the
     * raw resources.
     *
     * @property rawId the ID of the raw resource
     * @property showControls whether to show the video controls or not
     * @property showSoundControl whether to show the sound control in the video
     * @property soundEnabled whether to enable the sound of the video
     * @property playWhenReady whether to start playing as soon as the media is ready
     * @property durationCallback callback that returns the video duration
     * @property isPlayingCallback callback when the video is playing or not
     * @property resizeMode the mode at which the video should resize to fit the screen
     * @property customData the extra data created by the client in order to differentiate it on video
     * callbacks
     */
    @Keep
    data class LocalRaw(
        val rawId: Int,
        override val showControls: Boolean = SHOW_CONTROLS_DEFAULT_VALUE,
        override val showSoundControl: Boolean = SHOW_SOUND_CONTROL_DEFAULT_VALUE,
        override val soundEnabled: Boolean = SOUND_ENABLED_DEFAULT_VALUE,
        override val playWhenReady: Boolean = PLAY_WHEN_READY_DEFAULT_VALUE,
        override val durationCallback: ((Long) -> Unit)? = null,
        override val isPlayingCallback: ((Boolean) -> Unit)? = null,
        override val resizeMode: Int = 0,
        override val customData: Parcelable? = null
    ) : VideoData(
        id = rawId.toString(),
        showControls = showControls,
        showSoundControl = showSoundControl,
        soundEnabled = soundEnabled,
        playWhenReady = playWhenReady,
        durationCallback = durationCallback,
        isPlayingCallback = isPlayingCallback,
        resizeMode = resizeMode,
        customData = customData
    ) {

        /**
         * This uses the data class copy, so every other field, including the callbacks and
         * customData, keeps its current value.
         */
        override fun copySoundEnabled(soundEnabled: Boolean): VideoData {
            return copy(
                soundEnabled = soundEnabled
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order must match LocalRaw.createFromParcel exactly. Booleans are written as 1 or 0
         * and read back as "not zero".
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(rawId)
                writeInt(if (showControls) 1 else 0)
                writeInt(if (showSoundControl) 1 else 0)
                writeInt(if (soundEnabled) 1 else 0)
                writeInt(if (playWhenReady) 1 else 0)
                // A non-null callback that is not Serializable makes this cast throw
                // ClassCastException, so the whole parcel write fails. A null callback passes
                // through and reads back as null.
                writeSerializable(durationCallback as Serializable?)
                writeSerializable(isPlayingCallback as Serializable?)
                writeInt(resizeMode)
                writeParcelable(customData, flags)
            }
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
         * expects. readParcelable uses it when the parcel records LocalRaw.
         */
        companion object CREATOR : Parcelable.Creator<LocalRaw> {
            override fun createFromParcel(parcel: Parcel): LocalRaw {
                // The id is not stored. The constructor rebuilds it from rawId, so rawId
                // 2131755008 gives id "2131755008".
                return LocalRaw(
                    rawId = parcel.readInt(),
                    showControls = parcel.readInt() != 0,
                    showSoundControl = parcel.readInt() != 0,
                    soundEnabled = parcel.readInt() != 0,
                    playWhenReady = parcel.readInt() != 0,
                    durationCallback = parcel.readSerializable() as ((Long) -> Unit)?,
                    isPlayingCallback = parcel.readSerializable() as ((Boolean) -> Unit)?,
                    resizeMode = parcel.readInt(),
                    customData = parcel.readParcelable(LocalRaw::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LocalRaw?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Contains the data to create a video that is related to an [url].
     *
     * @property url the URL of the video
     * @property showControls whether to show the video controls or not
     * @property showSoundControl whether to show the sound control in the video
     * @property soundEnabled whether to enable the sound of the video
     * @property playWhenReady whether to start playing as soon as the media is ready
     * @property durationCallback callback that returns the video duration
     * @property isPlayingCallback callback when the video is playing or not
     * @property resizeMode the mode at which the video should resize to fit the screen
     * @property customData the extra data created by the client in order to differentiate it on video
     * callbacks
     */
    @Keep
    data class Url(
        val url: String,
        val uniqueId: String = url,
        override val showControls: Boolean = SHOW_CONTROLS_DEFAULT_VALUE,
        override val showSoundControl: Boolean = SHOW_SOUND_CONTROL_DEFAULT_VALUE,
        override val soundEnabled: Boolean = SOUND_ENABLED_DEFAULT_VALUE,
        override val playWhenReady: Boolean = PLAY_WHEN_READY_DEFAULT_VALUE,
        override val durationCallback: ((Long) -> Unit)? = null,
        override val isPlayingCallback: ((Boolean) -> Unit)? = null,
        override val resizeMode: Int = 0,
        override val customData: Parcelable? = null
    ) : VideoData(
        id = uniqueId,
        showControls = showControls,
        showSoundControl = showSoundControl,
        soundEnabled = soundEnabled,
        playWhenReady = playWhenReady,
        durationCallback = durationCallback,
        isPlayingCallback = isPlayingCallback,
        resizeMode = resizeMode,
        customData = customData
    ) {

        override fun copySoundEnabled(soundEnabled: Boolean): VideoData {
            return copy(
                soundEnabled = soundEnabled
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout matches LocalRaw except for the two leading strings, url and uniqueId. Keep
         * it in step with Url.createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(url)
                // uniqueId is written even when it defaulted to url, so a restored instance keeps
                // the same id. Two Url values with the same url and no explicit uniqueId share one
                // id.
                writeString(uniqueId)
                writeInt(if (showControls) 1 else 0)
                writeInt(if (showSoundControl) 1 else 0)
                writeInt(if (soundEnabled) 1 else 0)
                writeInt(if (playWhenReady) 1 else 0)
                writeSerializable(durationCallback as Serializable?)
                writeSerializable(isPlayingCallback as Serializable?)
                writeInt(resizeMode)
                writeParcelable(customData, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Url> {
            override fun createFromParcel(parcel: Parcel): Url {
                // Both strings are always non-null when written, so the `!!` reads hold for
                // parcels produced by writeToParcel.
                return Url(
                    url = parcel.readString()!!,
                    uniqueId = parcel.readString()!!,
                    showControls = parcel.readInt() != 0,
                    showSoundControl = parcel.readInt() != 0,
                    soundEnabled = parcel.readInt() != 0,
                    playWhenReady = parcel.readInt() != 0,
                    durationCallback = parcel.readSerializable() as ((Long) -> Unit)?,
                    isPlayingCallback = parcel.readSerializable() as ((Boolean) -> Unit)?,
                    resizeMode = parcel.readInt(),
                    customData = parcel.readParcelable(Url::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Url?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * These defaults are shared by both subclasses. Controls and the sound control are shown,
     * playback starts once ready, and sound stays off unless requested.
     */
    companion object {
        const val SOUND_ENABLED_DEFAULT_VALUE: Boolean = false

        const val SHOW_CONTROLS_DEFAULT_VALUE: Boolean = true

        const val SHOW_SOUND_CONTROL_DEFAULT_VALUE: Boolean = true

        const val PLAY_WHEN_READY_DEFAULT_VALUE: Boolean = true
    }
}

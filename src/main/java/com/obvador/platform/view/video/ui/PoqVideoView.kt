/*
 * Binds a VideoData to a Media3 player from SimpleExoPlayerFactory and shows a Glide-loaded first
 * frame until the player renders. bind either sets up and starts the player or pauses. play moves
 * the factory's player onto this view through SharedPlayerViewHolder, which keeps a weak reference
 * to the view that last took the player. Player.Listener callbacks push buffering, visibility,
 * audio and error state into VideoViewModel and call the VideoData callbacks. Window, visibility
 * and lifecycle events go to attachedCallback when one is set. Otherwise they pause and use
 * resumePending to remember whether to play again on the next onStart or VISIBLE.
 */
package com.obvador.platform.view.video.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.video.BR
import com.obvador.platform.view.video.R
import com.obvador.platform.view.video.factory.SimpleExoPlayerFactory
import com.obvador.platform.view.video.model.VideoData
import com.obvador.platform.view.video.viewmodel.VideoViewModel
import java.lang.ref.WeakReference
import org.koin.core.component.inject

/**
 * Poq video view class.
 */
open class PoqVideoView : BasePoqVideoView, Player.Listener, PlayerView.ControllerVisibilityListener {

    /**
     * Null until bind is called, and every method that reads it does nothing while it is null;
     * setSoundEnabled replaces it with a copy so later setUpPlayer calls pick up the current sound
     * flag.
     */
    var videoData: VideoData? = null
        private set

    /**
     * the binding to be able to access the layout variables.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.poq_video_view)

    /**
     * the ViewModel that will contain the current PoqVideo attributes and listeners.
     */
    protected val videoViewModel: VideoViewModel by inject()

    /**
     * Factory to create video players.
     */
    protected val simpleExoPlayerFactory: SimpleExoPlayerFactory by inject()

    /**
     * Looked up eagerly during property initialisation, which runs in declaration order after
     * binding has inflated the layout, so these must stay below binding.
     */
    private val playerView: PlayerView = findViewById<PlayerView>(R.id.video_player_view)!!
    private val firstFrameView: ImageView = findViewById<ImageView>(R.id.video_first_frame)!!
    private val soundControlImage: ImageView by lazy { findViewById<ImageView>(R.id.video_sound_control)!! }
    private val soundControlWrapper: View? by lazy { findViewById<View>(R.id.video_sound_control_wrapper) }
    private val controlsContainer: View by lazy { findViewById<View>(R.id.video_controls_container)!! }

    /**
     * When set, detach and visibility changes are reported through this with the video id instead
     * of pausing locally; nothing is reported while the id is null.
     */
    var attachedCallback: ((isAttached: Boolean, id: String) -> Unit)? = null

    private var soundChangedCallback: ((soundEnabled: Boolean) -> Unit)? = null

    /**
     * Set when a playing video is paused by stop, detach or GONE; cleared by bind and after the
     * play() that resumes it.
     */
    private var resumePending: Boolean = false

    /**
     * Creates the view from code.
     */
    constructor(context: Context) : super(context) {
        // initBindings also registers this view as an observer of the context's lifecycle, which
        // is what drives onStart, onStop and onDestroy below.
        initBindings()
        applyEdgeToEdgeInsets()
    }

    /**
     * Creates the view with the given attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBindings()
        applyEdgeToEdgeInsets()
    }

    /**
     * Applies edge-to-edge inset listeners to the controls container and sound control wrapper.
     */
    private fun applyEdgeToEdgeInsets() {
        EdgeToEdgeHelper.applyInsets(controlsContainer)
        soundControlWrapper?.let { EdgeToEdgeHelper.applyInsets(it) }
    }

    /**
     * Set all necessary parameters to be able to play the given [VideoData].
     */
    override fun bind(videoData: VideoData, soundChanged: (Boolean) -> Unit) {
        this.videoData = videoData
        // Cleared so that a resume left pending from the previous video cannot start the newly
        // bound one.
        resumePending = false
        soundChangedCallback = soundChanged
        videoViewModel.setVideoData(videoData)

        // For playWhenReady the first frame is shown while the player is prepared, then playback
        // starts; otherwise pause only loads the first frame when the factory holds no player for
        // this video.
        if (videoData.playWhenReady) {
            setFirstFrameImage(videoData)
            setUpPlayer(videoData)
            playerView.player?.play()
        } else {
            pause()
        }

        // Runs after either branch; when no player is attached yet, only the sound icon and its
        // description change.
        playerView.player?.setVolume(applySoundState(videoData.soundEnabled))
    }

    /**
     * Pause this video, showing the first frame.
     */
    override fun pause() {
        // Pauses the player only when the factory still holds one for this video; otherwise the
        // still frame is shown instead.
        videoData?.let { videoData ->
            if (simpleExoPlayerFactory.hasPlayerFor(videoData)) {
                playerView.player?.pause()
            } else {
                setFirstFrameImage(videoData)
            }
        }
    }

    /**
     * Start playing the video.
     */
    override fun play() {
        // Reuses the factory's player when it already belongs to this video and this view has a
        // player, moving it from whichever view last held it; otherwise a player is created and
        // attached first.
        videoData?.let { videoData ->
            if (simpleExoPlayerFactory.hasPlayerFor(videoData) && playerView.player != null) {
                syncSharedPlayerView(simpleExoPlayerFactory.getPlayer())
            } else {
                setFirstFrameImage(videoData)
                setUpPlayer(videoData)
            }
            SharedPlayerViewHolder.set(WeakReference(playerView))
            playerView.player?.play()
        }
    }

    /**
     * Set this video with or without sound.
     */
    override fun setSoundEnabled(soundEnabled: Boolean) {
        videoData = videoData?.copySoundEnabled(soundEnabled)
        playerView.player?.setVolume(applySoundState(soundEnabled))
    }

    /**
     * Controller visibility: when the controls show, the sound icon rises by half their height,
     * for example -48f for a 96px container, and returns to 0 when they are GONE; INVISIBLE is
     * ignored.
     */
    override fun onVisibilityChanged(visibility: Int) {
        val offset = getControlsHeight().toFloat() / 2
        when (visibility) {
            View.VISIBLE -> animateSoundControlTo(-offset)
            View.GONE -> animateSoundControlTo(0f)
        }
    }

    override fun onRenderedFirstFrame() {
        super<Player.Listener>.onRenderedFirstFrame()
        // The view model only marks the video visible while the factory still holds a player for
        // this video.
        videoData?.let { videoData ->
            if (simpleExoPlayerFactory.hasPlayerFor(videoData)) {
                videoViewModel.setVideoVisible(true)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super<Player.Listener>.onPlaybackStateChanged(playbackState)
        videoData?.let { videoData ->
            if (simpleExoPlayerFactory.hasPlayerFor(videoData)) {
                // Buffering is true only in STATE_BUFFERING, and the duration is reported each
                // time the player reaches STATE_READY.
                videoViewModel.isBuffering.setValue(playbackState == Player.STATE_BUFFERING)
                if (playbackState == Player.STATE_READY) {
                    playerView.player?.let {
                        videoData.durationCallback?.invoke(it.getDuration())
                    }
                }
            }
            // Called on every state change, even without a factory player, and reports false when
            // no player is attached.
            videoData.isPlayingCallback?.invoke(playerView.player?.isPlaying ?: false)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super<Player.Listener>.onPlayerError(error)
        videoViewModel.onVideoError()
    }

    override fun onTracksChanged(tracks: Tracks) {
        super<Player.Listener>.onTracksChanged(tracks)
        videoViewModel.hasAudio.setValue(hasAudioTrack(tracks))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        videoData?.id?.let { id -> attachedCallback?.invoke(true, id) }
    }

    /**
     * With a callback and an id, this reports detachment, mutes the player and drops this view's
     * hold on it so another view can take it. Without a callback, it records whether to resume and
     * then pauses. With a callback but a null id, nothing happens.
     */
    override fun onDetachedFromWindow() {
        attachedCallback?.let { attachedCallback ->
            videoData?.id?.let { id ->
                attachedCallback.invoke(false, id)
                playerView.player?.setVolume(applySoundState(false))
                SharedPlayerViewHolder.set(null)
                playerView.setPlayer(null)
            }
        } ?: run {
            updateResumeState()
            pause()
        }
        super.onDetachedFromWindow()
    }

    /**
     * With a callback, VISIBLE is reported as true and any other value as false. Without one, GONE
     * pauses and VISIBLE resumes only if a resume is pending; INVISIBLE changes nothing.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        attachedCallback?.let { attachedCallback ->
            videoData?.let { data ->
                data.id?.let { id ->
                    attachedCallback.invoke(visibility == View.VISIBLE, id)
                }
            }
        } ?: run {
            if (visibility == View.GONE) {
                updateResumeState()
                pause()
            } else if (visibility == View.VISIBLE && resumePending) {
                play()
                resumePending = false
            }
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (resumePending) {
            play()
            resumePending = false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        updateResumeState()
        pause()
        super.onStop(owner)
    }

    /**
     * Detaches the listener and the player from this view and drops the sound callback; the player
     * itself is left to the factory.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        playerView.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
        playerView.player?.removeListener(this)
        SharedPlayerViewHolder.set(null)
        playerView.setPlayer(null)
        soundChangedCallback = null
        super.onDestroy(owner)
    }

    /**
     * Moves the given player from the shared player view to this view when they differ.
     *
     * @param sharedPlayer Player to move.
     */
    private fun syncSharedPlayerView(sharedPlayer: Player?) {
        // Switches the target view only when both a player and a still-referenced shared view
        // exist and that view is not this one; otherwise nothing moves.
        val sharedPlayerReference = SharedPlayerViewHolder.get()
        if (sharedPlayer != null && sharedPlayerReference != null) {
            val sharedPlayerView = sharedPlayerReference.get()
            if (sharedPlayerView != null && sharedPlayerView != playerView) {
                PlayerView.switchTargetView(sharedPlayer, sharedPlayerView, playerView)
            }
        }
    }

    private fun animateSoundControlTo(targetTranslationY: Float) {
        ObjectAnimator.ofFloat(soundControlImage, "translationY", targetTranslationY).apply {
            duration = SOUND_BUTTON_ANIMATION_DURATION
            start()
        }
    }

    /**
     * True if any format in any track group has an audio MIME type; an empty Tracks gives false.
     */
    private fun hasAudioTrack(tracks: Tracks): Boolean =
        tracks.groups.any { group ->
            (0 until group.mediaTrackGroup.length).any { trackIndex ->
                MimeTypes.isAudio(group.mediaTrackGroup.getFormat(trackIndex).sampleMimeType)
            }
        }

    /**
     * Updates the icon and its accessibility text and returns the volume for the caller to apply:
     * 1f for on, 0f for off.
     */
    private fun applySoundState(soundEnabled: Boolean): Float {
        return if (soundEnabled) {
            soundControlImage.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_sound_on)
            )
            soundControlImage.contentDescription = context.getString(R.string.video_sound_on)
            MAX_VOLUME
        } else {
            soundControlImage.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_sound_off)
            )
            soundControlImage.contentDescription = context.getString(R.string.video_sound_off)
            MIN_VOLUME
        }
    }

    private fun getControlsHeight(): Int {
        // Measures only when no height is known yet, so the animation offset can be computed
        // before the container has been laid out.
        if (controlsContainer.measuredHeight == 0) {
            controlsContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return controlsContainer.measuredHeight
    }

    private fun configureAccessibility() {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // A negative timeout keeps PlayerView controls on screen until the user interacts, which
        // helps accessibility-service users.
        if (accessibilityManager.isEnabled || accessibilityManager.isTouchExplorationEnabled) {
            playerView?.controllerShowTimeoutMs = -1
        }
    }

    /**
     * Only ever sets resumePending to true; clearing is left to bind and the resuming call sites.
     */
    private fun updateResumeState() {
        videoData?.let { videoData ->
            if (playerView.player?.isPlaying == true && simpleExoPlayerFactory.hasPlayerFor(videoData)) {
                resumePending = true
            }
        }
    }

    private fun setFirstFrameImage(videoData: VideoData) {
        // The video is hidden first, so the still image shows. Only URL videos get a frame, frame
        // 0 at time 0, and the load is skipped once the hosting activity is destroyed.
        videoViewModel.setVideoVisible(false)
        if (videoData is VideoData.Url && !ContextUtils.findActivity(context).isDestroyed) {
            Glide.with(context)
                .asBitmap()
                .load(videoData.url)
                .apply(RequestOptions().frame(0L))
                .into(firstFrameView)
        }
    }

    private fun setUpPlayer(videoData: VideoData) {
        val player = simpleExoPlayerFactory.createPlayer(videoData)
        // The switch may already have attached the player here, which the identity check below
        // detects.
        syncSharedPlayerView(player)
        // When the switch above has moved the player onto this view, setPlayer is not needed;
        // otherwise the player is set directly.
        if (playerView.player !== player) {
            playerView.setPlayer(player)
        }
        SharedPlayerViewHolder.set(WeakReference(playerView))
        playerView.player?.setVolume(applySoundState(videoData.soundEnabled))
        playerView.setUseController(videoData.showControls)
        playerView.setResizeMode(videoData.resizeMode)
        playerView.setControllerVisibilityListener(this)
        // Seeds the view model from the player's current state, because the listener added below
        // only reports later changes.
        videoViewModel.isBuffering.setValue(player.playbackState == Player.STATE_BUFFERING)
        videoViewModel.setVideoVisible(player.playbackState == Player.STATE_READY)

        player.addListener(this)
        soundControlImage.setOnClickListener {
            // A player at volume 0 means this tap enables sound. The callback is told before the
            // volume and icon change.
            val soundEnabled = playerView.player?.volume == MIN_VOLUME
            soundChangedCallback?.invoke(soundEnabled)
            playerView.player?.setVolume(applySoundState(soundEnabled))
        }
        configureAccessibility()
    }

    private fun initBindings() {
        BindingUtils.bind(binding, BR.viewModel, videoViewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        // Registers this view for the lifecycle callbacks above, so onStop pauses and onStart can
        // resume.
        ContextUtils.getLifecycle(context).addObserver(this)
        playerView.setShutterBackgroundColor(
            ContextCompat.getColor(context, R.color.video_shutter_background)
        )
        // Reacts when the factory invalidates a video. If it still holds a player for this view's
        // data, nothing changes; otherwise the view lets go of the player and falls back to the
        // first-frame image.
        LiveDataObserver.observe(simpleExoPlayerFactory.invalidatedVideo(), context) {
            val data = videoData ?: return@observe
            // Drop the player when the factory no longer holds one for this video
            if (simpleExoPlayerFactory.hasPlayerFor(data)) {
                return@observe
            }
            SharedPlayerViewHolder.set(null)
            playerView.player = null
            setFirstFrameImage(data)
        }
    }

    /**
     * Class companion object class.
     */
    companion object {
        /**
         * Sound icon slide time in milliseconds, and the two volumes the mute toggle switches
         * between.
         */
        private const val SOUND_BUTTON_ANIMATION_DURATION = 250L
        private const val MAX_VOLUME = 1f
        private const val MIN_VOLUME = 0f
    }
}

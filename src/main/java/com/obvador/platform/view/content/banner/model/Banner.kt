package com.obvador.platform.view.content.banner.model

/** A home banner, as drawn; a tap runs its action ([actionType] with [actionParameter]). */
sealed class Banner {
    abstract val title: String
    abstract val actionType: String?
    abstract val actionParameter: String?

    /** An image at its aspect ratio, half the width (two a row) unless double width; margins in dp. */
    data class ImageBanner(
        override val title: String,
        val imageUrl: String,
        val aspectWidth: Int,
        val aspectHeight: Int,
        val isDoubleWidth: Boolean,
        val leftMargin: Int,
        val topMargin: Int,
        val rightMargin: Int,
        val bottomMargin: Int,
        override val actionType: String?,
        override val actionParameter: String?,
    ) : Banner()

    /** A video across the width at its aspect ratio, playing muted; [description] tells what it shows. */
    data class VideoBanner(
        override val title: String,
        val url: String,
        val description: String,
        val aspectWidth: Int,
        val aspectHeight: Int,
        override val actionType: String?,
        override val actionParameter: String?,
    ) : Banner()
}

/*
 * Stands in for the bundled YouTube player library (see io.channel.libs.youtube.player.YouTubePlayer):
 * the web player's options (1 shows the player's controls or its fullscreen button, 0 hides them).
 */
package io.channel.libs.youtube.player.options

import android.content.Context

class IFramePlayerOptions private constructor(val controls: Int, val fullscreen: Int) {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var controls = 1
        private var fullscreen = 1

        fun controls(controls: Int): Builder = apply { this.controls = controls }

        fun fullscreen(fullscreen: Int): Builder = apply { this.fullscreen = fullscreen }

        fun build(): IFramePlayerOptions = IFramePlayerOptions(controls, fullscreen)
    }
}

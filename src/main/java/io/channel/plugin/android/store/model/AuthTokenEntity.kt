package io.channel.plugin.android.store.model

/**
 * The session's tokens as the plugin keeps them, with the channel and user they were issued for.
 */
internal data class AuthTokenEntity(
    val accessToken: String,
    val accessTokenExpiresAt: Long,
    val refreshToken: String,
    val refreshTokenExpiresAt: Long,
    val channelId: String,
    val userId: String,
)

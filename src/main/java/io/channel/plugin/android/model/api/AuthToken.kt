/*
 * Holds an access token and a refresh token with their expiry times, which Gson reads from
 * snake_case JSON keys, and can be rebuilt from a stored entity.
 */
package io.channel.plugin.android.model.api

import com.google.gson.annotations.SerializedName
import io.channel.plugin.android.store.model.AuthTokenEntity

internal data class AuthToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_at")
    val expiresAt: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("refresh_token_expires_at")
    val refreshTokenExpiresAt: Long,
    val scope: List<String>
) {
    companion object {
        /**
         * Copies the tokens and expiry times, and builds scope from the entity's channel and user
         * ids: channelId 5 and userId 9 give ["channel-5", "user-9"].
         */
        fun fromEntity(authTokenEntity: AuthTokenEntity): AuthToken {
            return AuthToken(
                accessToken = authTokenEntity.accessToken,
                expiresAt = authTokenEntity.accessTokenExpiresAt,
                refreshToken = authTokenEntity.refreshToken,
                refreshTokenExpiresAt = authTokenEntity.refreshTokenExpiresAt,
                scope = listOf(
                    "channel-${authTokenEntity.channelId}",
                    "user-${authTokenEntity.userId}"
                )
            )
        }
    }
}

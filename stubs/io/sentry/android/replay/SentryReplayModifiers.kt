/*
 * Stands in for io.sentry:sentry-android-replay, which the registry doesn't serve: the Compose
 * modifier that marks a node to be masked in session replays. The mark is a semantics property
 * that a replay recorder reads; nothing records replays here.
 */
package io.sentry.android.replay

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics

val SentryPrivacy = SemanticsPropertyKey<String>("SentryPrivacy")

fun Modifier.sentryReplayMask(): Modifier = semantics { this[SentryPrivacy] = "mask" }

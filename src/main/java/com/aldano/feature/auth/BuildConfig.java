package com.aldano.feature.auth;

public final class BuildConfig {
}

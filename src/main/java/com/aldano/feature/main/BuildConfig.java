package com.aldano.feature.main;

public final class BuildConfig {
}

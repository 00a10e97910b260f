package com.aldano.core.designsystem;

public final class BuildConfig {
}

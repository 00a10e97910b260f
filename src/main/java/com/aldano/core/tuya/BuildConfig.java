package com.aldano.core.tuya;

public final class BuildConfig {
}

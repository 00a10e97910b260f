package com.aldano.core.network;

public final class R {
}

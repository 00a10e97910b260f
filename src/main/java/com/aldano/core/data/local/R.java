package com.aldano.core.data.local;

public final class R {
}

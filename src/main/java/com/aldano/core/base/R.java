package com.aldano.core.base;

public final class R {
}

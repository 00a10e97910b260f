package com.aldano.core.model;

public final class R {
}

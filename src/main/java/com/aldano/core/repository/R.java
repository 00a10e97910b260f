package com.aldano.core.repository;

public final class R {
}

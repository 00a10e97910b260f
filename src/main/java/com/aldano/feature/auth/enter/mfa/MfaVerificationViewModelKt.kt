package com.aldano.feature.auth.enter.mfa

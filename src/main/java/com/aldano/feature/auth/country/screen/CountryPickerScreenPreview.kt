package com.aldano.feature.auth.country.screen

package com.aldano.feature.main.home.component

package com.aldano.security

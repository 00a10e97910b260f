package com.aldano.tuya.camdiag

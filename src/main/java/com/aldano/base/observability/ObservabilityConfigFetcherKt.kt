package com.aldano.base.observability

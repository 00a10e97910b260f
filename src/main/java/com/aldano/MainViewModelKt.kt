package com.aldano

package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

/** The home page's service: other screens tell it when its rooms or devices changed. */
abstract class AbsHomepageService : MicroService(), HomepageServiceListener

package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

/** The home page's custom toolbar: whether it shows only the family switch. */
abstract class AbsHomeCustomToolbarService : MicroService() {
    abstract fun isShowFamilyOnly(): Boolean
}

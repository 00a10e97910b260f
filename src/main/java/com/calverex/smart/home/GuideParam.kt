package com.calverex.smart.home

/**
 * What a home menu item hands the new-user guide about its view (IVisibleMenuItem.provideGuideParam).
 */
class GuideParam

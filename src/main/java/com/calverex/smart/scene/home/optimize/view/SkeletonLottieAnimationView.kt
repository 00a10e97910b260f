package com.calverex.smart.scene.home.optimize.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** The scene lists' loading placeholder: a Lottie animation shown until the first list arrives. */
class SkeletonLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs)

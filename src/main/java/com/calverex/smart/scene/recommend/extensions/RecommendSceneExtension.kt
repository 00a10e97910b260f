package com.calverex.smart.scene.recommend.extensions

import com.calverex.smart.scene.model.RecommendScene

/** A classic (AI) recommendation. */
fun RecommendScene.isClassic(): Boolean = recommendSource == "classic"

/** An energy-saving policy recommendation. */
fun RecommendScene.isEnergy(): Boolean = recommendSource == "energy"

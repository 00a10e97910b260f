/*
 * Draws a rounded background fill and, over it, a rounded stroke painted with a linear gradient
 * that spins around the view's center while fading in and out. onSizeChanged builds the gradient
 * shader for the current size. The rotation animator turns that shader through its local matrix on
 * each frame, and the two fade animators drive the stroke paint's alpha; onDraw paints both
 * shapes. startAnimation launches all three animators together, and when the fade-out ends,
 * stopAnimation resets the angle and alpha.
 */
package io.channel.plugin.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.view.base.ChFrameLayout

class AnimatedGradientBorderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ChFrameLayout(context, attrs, defStyleAttr) {

  private var borderWidth: Float = 0f
  private var cornerRadius: Float = 0f
  /**
   * updateGradient reads index 0 without checking, so this must never be empty; init supplies two
   * colors and setGradientColors demands at least two.
   */
  private var gradientColors: IntArray = intArrayOf()
  private var backgroundColor: Int = 0

  private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
  }

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
  }

  private val gradientMatrix = Matrix()
  private var rotationAngle = 0f
  /**
   * Linear 0 to 360 degrees every 1500 ms, repeating until cancelled. Each frame only re-rotates
   * the existing shader and never rebuilds it.
   */
  private val rotationAnimator = ValueAnimator().apply {
    setFloatValues(0f, 360f)
    this.duration = 1500
    repeatCount = ValueAnimator.INFINITE
    interpolator = LinearInterpolator()
    addUpdateListener { animation ->
      rotationAngle = animation.animatedValue as Float
      updateGradientRotation()
      invalidate()
    }
  }

  private val fadeInAnimator = ValueAnimator().apply {
    setIntValues(0, 255)
    this.duration = 500
    interpolator = LinearInterpolator()
    addUpdateListener { animation ->
      borderPaint.alpha = animation.animatedValue as Int
      invalidate()
    }
  }

  /**
   * With all animators started together, the 2800 ms delay keeps the border fully opaque from 500
   * ms until 2800 ms, and it is transparent again by 3300 ms.
   */
  private val fadeOutAnimator = ValueAnimator().apply {
    setIntValues(255, 0)
    startDelay = 2800
    this.duration = 500
    interpolator = LinearInterpolator()
    addUpdateListener { animation ->
      borderPaint.alpha = animation.animatedValue as Int
      invalidate()
    }
  }

  private var isAnimating = false
  private var savedColorStateList: ColorStateList? = null

  init {
    borderWidth = Utils.dpToPx(2f)
    cornerRadius = Utils.dpToPx(10f)
    gradientColors = intArrayOf(
      getThemedColor(ColorSpec.Semantic(
        colorResId = R.color.ch_bgtxt_purple_normal
      ).copy(alphaRatio = 0.8)),
      getThemedColor(ColorSpec.Semantic(
        colorResId = R.color.ch_bgtxt_purple_normal
      ).copy(alphaRatio = 0.4))
    )
    backgroundColor = getThemedColor(ColorSpec.Semantic(
      colorResId = R.color.ch_bg_white_normal
    ))

    // Lets this layout's own onDraw run, which paints the fill and the border.
    setWillNotDraw(false)
    // The border stays invisible until fadeInAnimator raises the alpha.
    borderPaint.alpha = 0
    borderPaint.strokeWidth = borderWidth
    backgroundPaint.color = backgroundColor
  }

  private fun updateGradient() {
    // Before layout there is no size to span; onSizeChanged calls this again once one exists.
    if (width == 0 || height == 0) return

    val centerX = width / 2f
    val centerY = height / 2f
    // Uses the longer side, so the gradient line still covers the view when rotated. For example,
    // 300x100 gives a horizontal line from x=0 to x=300 at y=50.
    val gradientWidth = width.coerceAtLeast(height).toFloat()

    // One extra stop fades to transparent at the end. With two colors the stops are c0 at 0, c1 at
    // 0.5 and transparent at 1; with three colors they fall at 0, 1/3, 2/3 and 1.
    val stopColors = IntArray(gradientColors.size + 1)
    val stopPositions = FloatArray(gradientColors.size + 1)

    stopColors[0] = gradientColors[0]
    stopPositions[0] = 0f

    for (i in 1 until gradientColors.size) {
      stopColors[i] = gradientColors[i]
      stopPositions[i] = i.toFloat() / (gradientColors.size)
    }

    stopColors[gradientColors.size] = Color.TRANSPARENT
    stopPositions[gradientColors.size] = 1f

    val gradient = LinearGradient(
      centerX - gradientWidth / 2,
      centerY,
      centerX + gradientWidth / 2,
      centerY,
      stopColors,
      stopPositions,
      Shader.TileMode.CLAMP
    )

    borderPaint.shader = gradient
    updateGradientRotation()
  }

  private fun updateGradientRotation() {
    if (width == 0 || height == 0) return

    val centerX = width / 2f
    val centerY = height / 2f

    // Resetting first makes the angle absolute rather than added to the previous frame's rotation.
    gradientMatrix.reset()
    gradientMatrix.postRotate(rotationAngle, centerX, centerY)
    borderPaint.shader?.setLocalMatrix(gradientMatrix)
  }

  override fun drawableStateChanged() {
    super.drawableStateChanged()
    // Re-picks the background color for the new drawable state, such as pressed.
    savedColorStateList?.let { setBackgroundColorStateList(it) }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    fadeInAnimator.cancel()
    rotationAnimator.cancel()
    fadeOutAnimator.cancel()
    // These calls drop the end listener added by startAnimation, while the update listeners that
    // drive alpha and rotation stay.
    fadeInAnimator.removeAllListeners()
    fadeOutAnimator.removeAllListeners()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (width == 0 || height == 0) return

    if (backgroundColor != Color.TRANSPARENT) {
      canvas.drawRoundRect(
        /* left = */ 0f,
        /* top = */ 0f,
        /* right = */ width.toFloat(),
        /* bottom = */ height.toFloat(),
        /* rx = */ cornerRadius,
        /* ry = */ cornerRadius,
        /* paint = */ backgroundPaint
      )
    }

    // A stroke is centered on its path, so insetting by half its width keeps it inside the bounds.
    // For example, a 2dp width gives a 1dp inset and a corner radius of 10dp minus 1dp.
    val halfStroke = borderWidth / 2
    canvas.drawRoundRect(
      /* left = */ halfStroke,
      /* top = */ halfStroke,
      /* right = */ width - halfStroke,
      /* bottom = */ height - halfStroke,
      /* rx = */ cornerRadius - halfStroke,
      /* ry = */ cornerRadius - halfStroke,
      /* paint = */ borderPaint
    )
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    updateGradient()
  }

  fun setBackgroundColorStateList(colorStateList: ColorStateList?) {
    if (colorStateList == null) return
    savedColorStateList = colorStateList

    // Uses the color for the current drawable state, or the default color when no state matches.
    val color = colorStateList.getColorForState(drawableState, colorStateList.defaultColor)
    backgroundColor = color
    backgroundPaint.color = color
    invalidate()
  }

  fun setBackgroundFillColor(backgroundColor: Int) {
    this.backgroundColor = backgroundColor
    backgroundPaint.color = backgroundColor
    invalidate()
  }

  fun setBorderWidth(width: Float) {
    borderWidth = width
    borderPaint.strokeWidth = width
    invalidate()
  }

  fun setCornerRadius(radius: Float) {
    cornerRadius = radius
    invalidate()
  }

  fun setGradientColors(colors: IntArray) {
    // Fewer than two colors throws IllegalArgumentException.
    require(colors.size >= 2) { "At least 2 colors are required for gradient" }
    gradientColors = colors
    updateGradient()
    invalidate()
  }

  fun startAnimation() {
    // The guard keeps repeated calls from stacking more end listeners on fadeOutAnimator.
    if (isAnimating) return
    isAnimating = true

    // fadeOutAnimator가 종료되면 stopAnimation()만 호출
    fadeOutAnimator.addListener(object : android.animation.Animator.AnimatorListener {
       override fun onAnimationStart(animator: android.animation.Animator) {}
       // The rotation repeats forever, so this end callback is what stops it.
       override fun onAnimationEnd(animator: android.animation.Animator) {
          stopAnimation()
       }
       override fun onAnimationCancel(animator: android.animation.Animator) {}
       override fun onAnimationRepeat(animator: android.animation.Animator) {}
    })

    // 모든 애니메이션을 동시에 시작
    rotationAnimator.start()
    fadeInAnimator.start()
    fadeOutAnimator.start()
  }

  fun stopAnimation() {
    isAnimating = false
    fadeInAnimator.cancel()
    rotationAnimator.cancel()
    fadeOutAnimator.cancel()
    fadeInAnimator.removeAllListeners()
    fadeOutAnimator.removeAllListeners()
    // Clearing the angle and alpha makes the next start begin unrotated with a hidden border.
    rotationAngle = 0f
    borderPaint.alpha = 0
    invalidate()
  }
}

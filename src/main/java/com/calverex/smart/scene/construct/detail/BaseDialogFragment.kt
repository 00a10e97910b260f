package com.calverex.smart.scene.construct.detail

import androidx.fragment.app.DialogFragment

/**
 * Base of the scene detail's full-screen pickers (add a condition, add an action): a dialog
 * fragment whose subclass gives the theme and the content view.
 */
abstract class BaseDialogFragment : DialogFragment()

/*
 * Exposes the string resource id for the already-existing-account dialog.
 */
package com.aldano.feature.auth.enter.codesending

import androidx.annotation.StringRes
import com.aldano.core.designsystem.R

@StringRes
fun getAlreadyExistAccountStRes(): Int = R.string.already_exist_account_dialog

package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.ext.SceneStyle
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The colours and icons a manual scene's style is picked from. */
@HiltViewModel
class IconStyleViewModel @Inject constructor(
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
) : ViewModel() {

    /** Fetches the style choices once, then answers them from the cache; null when none came. */
    suspend fun loadIconStyle(): SceneStyle? {
        generateIconStyleUseCase(Unit)
        return loadIconStyleUseCase(Unit).data
    }
}

/*
 * Loads the detail entries of one executed action and exposes them as a state flow. A caller
 * invokes loadLogDetail, which runs one of two injected use cases in viewModelScope and publishes
 * the list through _logDetailList; observers read it via getLogDetailList.
 */
package com.calverex.smart.scene.record.exception

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.log.LogDetailWithEventIdParams
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExceptionDetailViewModel @Inject constructor(private val sceneLogDetailUseCase: SceneLogDetailUseCase,private val sceneLogDetailWithEventIdUseCase: SceneLogDetailWithEventIdUseCase) : ViewModel(){

    /**
     * Starts empty, so collectors see an empty list until the first load finishes.
     */
    private val _logDetailList: MutableStateFlow<List<LogDetail>> =
        MutableStateFlow(emptyList())


    fun getLogDetailList(): StateFlow<List<LogDetail>> {
        return _logDetailList
    }
    /**
     * Adds a one-argument overload so Java callers can omit eventId.
     */
    @JvmOverloads
    fun loadLogDetail(actionId: String,eventId:String?=null){
        viewModelScope.launch {
            val data=if(eventId!=null){
                sceneLogDetailWithEventIdUseCase.invoke(LogDetailWithEventIdParams(actionId,eventId))
            }else{
                sceneLogDetailUseCase.invoke(actionId)
            }
            // A null result or one that is not a List becomes an empty list, which replaces the
            // previous contents.
            val logDetailList=data.getData() as? List<LogDetail> ?: emptyList<LogDetail>()
            _logDetailList.emit(logDetailList)
        }
    }
}

package com.aldano.tuya.compat

import android.content.Context
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import java.util.Locale

/** 언어 디버그 설정 구현 서포트 */
class LanguageDebugStatusServiceImpl : AbsLanguageDebugStatusService() {
    /** 현재 리소스 설정의 첫 번째 로케일을 반환 */
    override fun getAppLocale(context: Context?): Locale {
        // 컨텍스트, 리소스, 설정, 로케일 리스트 중 하나가 null 상태이면 시스템 기본 로케일을 사용
        return context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
    }

    /** 문자열 항목 이름은 표시하지 않음 */
    override fun showStringEntryName(): Boolean = false

    /** 항상 디버그 모드로 동작 */
    override fun isDebugMode(): Boolean = true
}

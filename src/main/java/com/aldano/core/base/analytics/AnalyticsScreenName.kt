/*
 * Defines one ScreenSpec per tracked screen as a property of a singleton object, each built from a
 * lookup name, a dashed code string, a ScreenCategory and a Korean display label. The specs are
 * gathered into allScreens, which associateBy indexes by name into screensByKey. findScreenByKey
 * reads that map, so a name resolves only if its spec is in the list. WebView screens all share
 * webviewScreen and are told apart by the suffix toWebViewKey appends to its name. Kotlin
 * initializes object properties top to bottom, so every spec must be declared above allScreens.
 */
package com.aldano.core.base.analytics

/**
 * Registry of all screen and WebView screen specs used for screen tracking.
 * Lookup key is [ScreenSpec.name].
 */
object AnalyticsScreenName {

    /**
     * Arguments run name, code, category, label. Only the name serves as the lookup key, so it
     * must be distinct across every spec in allScreens; the code and label are not required to be.
     */
    val splashScreen = ScreenSpec(
        "screen_common_splash",
        "00-00-001-0001",
        ScreenCategory.COMMON,
        "스플래시",
    )
    val startScreen = ScreenSpec(
        "screen_common_start",
        "00-00-002-0001",
        ScreenCategory.COMMON,
        "시작",
    )
    val selectCountryScreen = ScreenSpec(
        "screen_common_selectcountry",
        "00-00-003-0001",
        ScreenCategory.COMMON,
        "국가 선택",
    )
    val privacyScreen = ScreenSpec(
        "screen_common_privacy",
        "00-00-005-0001",
        ScreenCategory.COMMON,
        "개인정보처리방침",
    )
    /**
     * Carries the same code as privacyScreen, so the code alone cannot tell these two screens
     * apart; only their names differ.
     */
    val agreementScreen = ScreenSpec(
        "screen_common_agreement",
        "00-00-005-0001",
        ScreenCategory.COMMON,
        "이용약관",
    )
    /**
     * networkErrorScreen and authNetworkHelpScreen share the code group 00-00-006 and differ only
     * in the final group.
     */
    val networkErrorScreen = ScreenSpec(
        "screen_common_errornetwork",
        "00-00-006-0001",
        ScreenCategory.COMMON,
        "네트워크 오류",
    )
    val authNetworkHelpScreen = ScreenSpec(
        "screen_common_authnetworkhelp",
        "00-00-006-0002",
        ScreenCategory.COMMON,
        "네트워크 도움말",
    )
    val loginScreen = ScreenSpec(
        "screen_login_login",
        "00-01-001-0001",
        ScreenCategory.LOGIN,
        "기존 계정으로 로그인",
    )
    val twoFactorScreen = ScreenSpec(
        "screen_login_2fa",
        "00-01-002-0001",
        ScreenCategory.LOGIN,
        "2단계 인증",
    )
    /**
     * findPwVerificationNoticeScreen and signUpVerificationNoticeScreen repeat this label
     * verbatim, so a label cannot identify a screen; each of the three has its own name and
     * category.
     */
    val loginVerificationNoticeScreen = ScreenSpec(
        "screen_login_verificationcodenotice",
        "00-01-002-0002",
        ScreenCategory.LOGIN,
        "인증번호 미수신 안내",
    )
    val findPasswordScreen = ScreenSpec(
        "screen_findpw_findpassword",
        "00-02-001-0001",
        ScreenCategory.FINDPW,
        "비밀번호 찾기",
    )
    val findPwVerifyCodeScreen = ScreenSpec(
        "screen_findpw_verifycode",
        "00-02-002-0001",
        ScreenCategory.FINDPW,
        "비밀번호 찾기 인증번호 확인",
    )
    val findPwVerificationNoticeScreen = ScreenSpec(
        "screen_findpw_verificationcodenotice",
        "00-02-002-0002",
        ScreenCategory.FINDPW,
        "인증번호 미수신 안내",
    )
    /**
     * Shares its label with resetPasswordScreen under SETTINGS; the two stay distinct through
     * their names, codes and categories.
     */
    val findPwResetScreen = ScreenSpec(
        "screen_findpw_resetpassword",
        "00-02-003-0001",
        ScreenCategory.FINDPW,
        "비밀번호 재설정",
    )
    val signUpScreen = ScreenSpec(
        "screen_signup_signup",
        "00-03-001-0001",
        ScreenCategory.SIGNUP,
        "새로운 계정 만들기",
    )
    val signUpVerifyCodeScreen = ScreenSpec(
        "screen_signup_verifycode",
        "00-03-002-0001",
        ScreenCategory.SIGNUP,
        "인증번호 확인",
    )
    val signUpVerificationNoticeScreen = ScreenSpec(
        "screen_signup_verificationcodenotice",
        "00-03-002-0002",
        ScreenCategory.SIGNUP,
        "인증번호 미수신 안내",
    )
    val setPasswordScreen = ScreenSpec(
        "screen_signup_setpassword",
        "00-03-003-0001",
        ScreenCategory.SIGNUP,
        "비밀번호 설정",
    )
    /**
     * The only spec here whose code ends in 0000, and it comes just before homeScreen both in
     * declaration order and in allScreens.
     */
    val dataAccessPermissionScreen = ScreenSpec(
        "screen_home_dataaccesspermission",
        "00-04-001-0000",
        ScreenCategory.HOME,
        "최초 진입 시 데이터 엑세스 권한 요청",
    )
    val homeScreen = ScreenSpec(
        "screen_home_home",
        "00-04-001-0001",
        ScreenCategory.HOME,
        "홈",
    )
    /**
     * Reuses homeScreen's code; the two are separated only by name, which is the value
     * screensByKey keys on.
     */
    val dialogScreen = ScreenSpec(
        "screen_home_dialog",
        "00-04-001-0001",
        ScreenCategory.HOME,
        "다이얼로그",
    )
    val weatherScreen = ScreenSpec(
        "screen_home_weather",
        "00-04-002-0001",
        ScreenCategory.HOME,
        "날씨",
    )
    /**
     * findScreenByKey matches this name exactly, so callers must pass it with this spelling,
     * repeated letter d included; the same stem carries into the two specs that follow.
     */
    val sharedDeviceScreen = ScreenSpec(
        "screen_device_sharedddevice",
        "00-04-003-0001",
        ScreenCategory.DEVICE,
        "공유 받은 제품",
    )
    val sharedDeviceDetailScreen = ScreenSpec(
        "screen_device_sharedddevicedetail",
        "00-04-003-0002",
        ScreenCategory.DEVICE,
        "공유 상세 정보",
    )
    val sharedDeviceNameScreen = ScreenSpec(
        "screen_device_sharedddevicename",
        "00-04-003-0003",
        ScreenCategory.DEVICE,
        "공유 상세 정보 이름",
    )
    /**
     * Same DEVICE category as the shared-device specs above but a different second code group, so
     * the category cannot be derived from the code.
     */
    val deviceManagementScreen = ScreenSpec(
        "screen_device_devicemanagement",
        "00-06-004-0001",
        ScreenCategory.DEVICE,
        "제품 관리",
    )
    val changeRoomScreen = ScreenSpec(
        "screen_device_changeroom",
        "00-06-004-0002",
        ScreenCategory.DEVICE,
        "방 변경",
    )
    /**
     * The three AUTOMATION specs share the code group 00-07-001 and differ only in the last group,
     * 0001 to 0003.
     */
    val automationMainScreen = ScreenSpec(
        "screen_automation_main",
        "00-07-001-0001",
        ScreenCategory.AUTOMATION,
        "레시피",
    )
    val automationSmartScreen = ScreenSpec(
        "screen_automation_smart",
        "00-07-001-0002",
        ScreenCategory.AUTOMATION,
        "고급 레시피 관리",
    )
    val automationQuickScreen = ScreenSpec(
        "screen_automation_quick",
        "00-07-001-0003",
        ScreenCategory.AUTOMATION,
        "간편 레시피 관리",
    )
    val profileMainScreen = ScreenSpec(
        "screen_profile_main",
        "00-08-001-0001",
        ScreenCategory.PROFILE,
        "프로필",
    )
    val profileDetailScreen = ScreenSpec(
        "screen_profile_profiledetail",
        "00-08-002-0001",
        ScreenCategory.PROFILE,
        "프로필 상세",
    )
    val timezoneScreen = ScreenSpec(
        "screen_profile_timezone",
        "00-08-002-0002",
        ScreenCategory.PROFILE,
        "시간대 선택",
    )
    val faqScreen = ScreenSpec(
        "screen_profile_faq",
        "00-08-004-0001",
        ScreenCategory.PROFILE,
        "자주 묻는 질문",
    )
    val postSignupMarketingPushScreen = ScreenSpec(
        "screen_profile_postsignupmarketingpush",
        "00-08-005-0001",
        ScreenCategory.PROFILE,
        "회원가입 후 마케팅 푸시 알림",
    )
    val settingsMainScreen = ScreenSpec(
        "screen_settings_main",
        "00-09-001-0001",
        ScreenCategory.SETTINGS,
        "설정",
    )
    val settingsAccountScreen = ScreenSpec(
        "screen_settings_account",
        "00-09-002-0001",
        ScreenCategory.SETTINGS,
        "계정",
    )
    val phoneNumberScreen = ScreenSpec(
        "screen_settings_phonenumber",
        "00-09-003-0001",
        ScreenCategory.SETTINGS,
        "휴대폰 번호",
    )
    val changePhoneNumberScreen = ScreenSpec(
        "screen_settings_changephonenumber",
        "00-09-003-0002",
        ScreenCategory.SETTINGS,
        "휴대폰 번호 변경",
    )
    val linkPhoneNumberScreen = ScreenSpec(
        "screen_settings_linkphonenumber",
        "00-09-003-0003",
        ScreenCategory.SETTINGS,
        "휴대폰 번호 연동",
    )
    val emailScreen = ScreenSpec(
        "screen_settings_email",
        "00-09-003-0004",
        ScreenCategory.SETTINGS,
        "이메일 주소",
    )
    val changeEmailScreen = ScreenSpec(
        "screen_settings_changeemail",
        "00-09-003-0005",
        ScreenCategory.SETTINGS,
        "이메일 주소 변경",
    )
    /**
     * Shares its code with changeEmailScreen; in lookups only the name separates them.
     */
    val linkEmailScreen = ScreenSpec(
        "screen_settings_linkemail",
        "00-09-003-0005",
        ScreenCategory.SETTINGS,
        "이메일 연동",
    )
    val changeAccountVerifyCodeScreen = ScreenSpec(
        "screen_settings_changeaccountverifycode",
        "00-09-003-0007",
        ScreenCategory.SETTINGS,
        "계정 변경 인증번호 확인",
    )
    val changePasswordScreen = ScreenSpec(
        "screen_settings_changepassword",
        "00-09-004-0001",
        ScreenCategory.SETTINGS,
        "비밀번호 변경",
    )
    val passwordVerifyCodeScreen = ScreenSpec(
        "screen_settings_passwordverifycode",
        "00-09-004-0002",
        ScreenCategory.SETTINGS,
        "비밀번호 변경 인증번호 확인",
    )
    val resetPasswordScreen = ScreenSpec(
        "screen_settings_resetpassword",
        "00-09-004-0003",
        ScreenCategory.SETTINGS,
        "비밀번호 재설정",
    )
    val deleteAccountScreen = ScreenSpec(
        "screen_settings_deleteaccount",
        "00-09-005-0001",
        ScreenCategory.SETTINGS,
        "계정 삭제",
    )
    /**
     * Shares its code with deleteAccountScreen; deleteAccountVerifyCodeScreen takes the next code,
     * 00-09-005-0002.
     */
    val confirmAccountDeletionScreen = ScreenSpec(
        "screen_settings_confirmaccountdeletion",
        "00-09-005-0001",
        ScreenCategory.SETTINGS,
        "계정 삭제 확인",
    )
    val deleteAccountVerifyCodeScreen = ScreenSpec(
        "screen_settings_deleteaccountverifycode",
        "00-09-005-0002",
        ScreenCategory.SETTINGS,
        "계정 삭제 인증번호 확인",
    )
    val languageScreen = ScreenSpec(
        "screen_settings_language",
        "00-09-007-0001",
        ScreenCategory.SETTINGS,
        "언어",
    )
    val noticeScreen = ScreenSpec(
        "screen_settings_notice",
        "00-09-009-0001",
        ScreenCategory.SETTINGS,
        "공지사항",
    )
    val appInfoScreen = ScreenSpec(
        "screen_settings_appinfo",
        "00-09-010-0001",
        ScreenCategory.SETTINGS,
        "앱 정보",
    )
    val privacyPermissionScreen = ScreenSpec(
        "screen_settings_privacypermission",
        "00-09-011-0001",
        ScreenCategory.SETTINGS,
        "개인정보 사용 권한 설정",
    )
    /**
     * Has the same label as agreementScreen but a different name, code and category, so the COMMON
     * and SETTINGS terms screens are tracked apart.
     */
    val termsScreen = ScreenSpec(
        "screen_settings_terms",
        "00-09-012-0001",
        ScreenCategory.SETTINGS,
        "이용약관",
    )
    val moreFeaturesScreen = ScreenSpec(
        "screen_settings_morefeatures",
        "00-09-013-0001",
        ScreenCategory.SETTINGS,
        "더보기 기능",
    )
    val laboratoryScreen = ScreenSpec(
        "screen_settings_laboratory",
        "00-09-014-0001",
        ScreenCategory.SETTINGS,
        "실험실",
    )
    val storeMainScreen = ScreenSpec(
        "screen_store_main",
        "00-10-001-0001",
        ScreenCategory.STORE,
        "스토어",
    )
    val widgetDeviceShortcutScreen = ScreenSpec(
        "screen_widget_deviceshortcut",
        "00-11-001-0002",
        ScreenCategory.WIDGET,
        "제품 간편 제어(단축키)",
    )
    /**
     * Last spec before webviewScreen. Kotlin runs object property initializers in declaration
     * order, so every spec above and webviewScreen are already set when allScreens is built below.
     */
    val widgetQuickAutomationScreen = ScreenSpec(
        "screen_widget_quickautomation",
        "00-11-001-0003",
        ScreenCategory.WIDGET,
        "레시피 간편 제어(탭하여 실행)",
    )
    /** WebView 화면 공용 스펙. 세부 키는 [toWebViewKey]로 만든다. */
    val webviewScreen = ScreenSpec(
        "screen_common_webview",
        "00-00-007-0001",
        ScreenCategory.COMMON,
        "웹뷰",
    )
    /**
     * Source for screensByKey. Order here does not affect lookup, except that associateBy keeps
     * the last spec for a repeated name. A spec declared above but left out of this list is
     * invisible to findScreenByKey, which then returns null. webviewScreen sits among the COMMON
     * entries here even though it is declared last. The list is built once, when the object is
     * first accessed.
     */
    val allScreens: List<ScreenSpec> = listOf(
        splashScreen,
        startScreen,
        selectCountryScreen,
        privacyScreen,
        agreementScreen,
        networkErrorScreen,
        authNetworkHelpScreen,
        webviewScreen,
        loginScreen,
        twoFactorScreen,
        loginVerificationNoticeScreen,
        findPasswordScreen,
        findPwVerifyCodeScreen,
        findPwVerificationNoticeScreen,
        findPwResetScreen,
        signUpScreen,
        signUpVerifyCodeScreen,
        signUpVerificationNoticeScreen,
        setPasswordScreen,
        dataAccessPermissionScreen,
        homeScreen,
        dialogScreen,
        weatherScreen,
        sharedDeviceScreen,
        sharedDeviceDetailScreen,
        sharedDeviceNameScreen,
        deviceManagementScreen,
        changeRoomScreen,
        automationMainScreen,
        automationSmartScreen,
        automationQuickScreen,
        profileMainScreen,
        profileDetailScreen,
        timezoneScreen,
        faqScreen,
        postSignupMarketingPushScreen,
        settingsMainScreen,
        settingsAccountScreen,
        phoneNumberScreen,
        changePhoneNumberScreen,
        linkPhoneNumberScreen,
        emailScreen,
        changeEmailScreen,
        linkEmailScreen,
        changeAccountVerifyCodeScreen,
        changePasswordScreen,
        passwordVerifyCodeScreen,
        resetPasswordScreen,
        deleteAccountScreen,
        confirmAccountDeletionScreen,
        deleteAccountVerifyCodeScreen,
        languageScreen,
        noticeScreen,
        appInfoScreen,
        privacyPermissionScreen,
        termsScreen,
        moreFeaturesScreen,
        laboratoryScreen,
        storeMainScreen,
        widgetDeviceShortcutScreen,
        widgetQuickAutomationScreen,
    )

    /** [ScreenSpec.name]로 조회. */
    val screensByKey: Map<String, ScreenSpec> = allScreens.associateBy { it.name }

    /** [ScreenSpec.name] 기준 화면 조회. 없으면 null. */
    fun findScreenByKey(name: String): ScreenSpec? = screensByKey[name]

    /** WebView 스크린명+context 키. 예: `toWebViewKey("agreement")` → `screen_common_webview_agreement` */
    fun toWebViewKey(source: String): String = "${webviewScreen.name}_$source"
}

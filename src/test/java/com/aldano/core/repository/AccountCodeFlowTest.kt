package com.aldano.core.repository

import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.error.ErrorReporter
import com.aldano.core.base.error.NetworkErrorNotifierImpl
import com.aldano.core.data.local.datasource.di.DataStoreModule
import com.aldano.core.data.local.datasource.impl.AssetCountryDataSource
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.network.NetworkManagerImpl
import com.aldano.core.repository.impl.CountryCodeRepositoryImpl
import com.aldano.core.repository.impl.VerificationRepositoryImpl
import com.aldano.tuya.instance.impl.TuyaBindingInstanceImpl
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Register and reset password: the code-sending and code-checking screens go through
 * VerificationRepository → TuyaRegisterInstance → SDK; the reset then lets the new password log in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountCodeFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val registerInstance = TuyaRegisterInstanceImpl()
    private lateinit var verification: VerificationRepositoryImpl
    private lateinit var countryCode: String

    @Before
    fun setUp() {
        ThingHomeSdk.init(context)
        // The app's own preferences store, as its Hilt graph hands it (the running app has it open).
        val prefs = HejhomeDataSourceImpl(DataStoreModule.provideHejhomePreferencesDataStore(context))
        val countries = CountryCodeRepositoryImpl(AssetCountryDataSource(context), prefs)
        countryCode = countries.selectedCountry.value.code
        val errorCatcher = ErrorCatcher(NetworkManagerImpl(context), ErrorReporter(NetworkErrorNotifierImpl()))
        verification = VerificationRepositoryImpl(registerInstance, TuyaBindingInstanceImpl(scope), countries, errorCatcher)
    }

    private fun lastCode(account: String): String =
        ShadowLog.getLogs().last { it.msg.contains("verification code for $account") }.msg.substringAfterLast(": ")

    @Test
    fun registerThenResetPassword() = runBlocking {
        val account = "register@test.dev"
        assertTrue(verification.sendVerificationCode(account, ScreenType.REGISTER) is AppResult.Success)
        val registerCode = lastCode(account)
        assertTrue(verification.verifyCode(account, "000000".takeIf { it != registerCode } ?: "111111", ScreenType.REGISTER) !is AppResult.Success)
        assertTrue(verification.verifyCode(account, registerCode, ScreenType.REGISTER) is AppResult.Success)
        ThingHomeSdk.getUserInstance().registerWithUserName(account, "", countryCode, registerCode, "secret1", null)

        // A second registration of the same account is refused by the SDK.
        assertTrue(verification.sendVerificationCode(account, ScreenType.REGISTER) !is AppResult.Success)

        assertTrue(verification.sendVerificationCode(account, ScreenType.RESET_PASSWORD) is AppResult.Success)
        registerInstance.resetPassword(account, "secret2", lastCode(account), countryCode)

        var loggedIn: String? = null
        ThingHomeSdk.getUserInstance().loginWithUserName(countryCode, account, "secret2", object : ILoginCallback {
            override fun onSuccess(user: User?) { loggedIn = account }
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        assertEquals(account, loggedIn)
    }
}

package com.aldano.core.repository

import com.aldano.core.network.di.RetrofitModule
import com.aldano.core.repository.impl.AppLogRepositoryImpl
import com.aldano.di.RestApiModule
import com.aldano.stubserver.LocalAppServer
import com.aldano.tuya.datasource.impl.TuyaLogDataSourceImpl
import com.calverex.loguploader.TLogSDK
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * App-log upload: the SDK's log files are zipped and posted, with the key fetched for the
 * uid, to the REST server stand-in through the app's own REST client.
 */
@RunWith(RobolectricTestRunner::class)
class AppLogUploadTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalAppServer

    @Before
    fun startServer() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun sdkLogsReachTheServerAsZip() = runBlocking {
        TLogSDK.init(context)
        File(TLogSDK.getLogDir(), "sdk-1.log").writeText("device lamp1 online\n")

        val json = RetrofitModule.provideJson()
        val client = RetrofitModule.provideOkHttpClient(
            Provider { emptySet<Interceptor>() },
            RetrofitModule.provideCache(context),
        )
        val network = RetrofitModule.provideHejhomeNetwork(
            RetrofitModule.provideRetrofitBuilder(client, RetrofitModule.provideConverterFactory(json)),
        )
        val baseUrl = RestApiModule.provideMobileApiBaseUrl()
        val rest = RestApiModule.provideRestApiClient(
            RestApiModule.provideRestApiService(network, baseUrl), json, client, baseUrl,
        )
        val repository = AppLogRepositoryImpl(context, rest, TuyaLogDataSourceImpl(context))

        val response = repository.upload("uid-7", "1.0", "robolectric", "35", "android", context.packageName) {}

        assertEquals("uid-7", response.uid)
        val zip = server.uploadedLogs.getValue(response.id)
        val names = mutableListOf<String>()
        ZipInputStream(ByteArrayInputStream(zip.copyOfRange(zip.indexOf("PK"), zip.size))).use { input ->
            generateSequence { input.nextEntry }.forEach { names += it.name }
        }
        assertTrue(names.toString(), names.any { it.endsWith("sdk-1.log") })
    }

    private fun ByteArray.indexOf(marker: String): Int =
        (0..size - 2).first { this[it] == marker[0].code.toByte() && this[it + 1] == marker[1].code.toByte() }
}

package com.calverex.netdiagnosis

/**
 * Settings of the network diagnosis: the hosts it checks and how a result may be sent.
 */
object NetDiagnosisConfig {
    private var supportSendEmail = true
    private var supportSendWechat = false
    private var email: String? = null
    private val domains = LinkedHashSet<String>()

    @JvmStatic
    fun getSupportSendEmail(): Boolean = supportSendEmail

    @JvmStatic
    fun setSupportSendEmail(support: Boolean) {
        supportSendEmail = support
    }

    @JvmStatic
    fun getSupportSendWechat(): Boolean = supportSendWechat

    @JvmStatic
    fun setSupportSendWechat(support: Boolean) {
        supportSendWechat = support
    }

    @JvmStatic
    fun getEmail(): String? = email

    @JvmStatic
    fun setEmail(address: String?) {
        email = address
    }

    @JvmStatic
    fun getDomains(): List<String> = domains.toList()

    @JvmStatic
    fun addDomain(host: String) {
        domains.add(host)
    }
}

/*
 * Runs the GZLWrapper adapter checks once inside a DTools page and shows the report as text. The
 * layout holds an intro text view and a run button. Tapping the button hides it, calls each
 * testXxxAdapter method in a fixed order and puts their joined sections into the same text view.
 * Each section starts with the adapter name, then has one line per call: TAG_START, the call name,
 * TAG_RESULT, and then the raw returned value, PASS or FAIL from a local check, or WARN for calls
 * that are only listed. The positive button copies whatever the text view shows at that moment to
 * the clipboard.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.ColorInt

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

@SuppressLint("all")
class DToolsSmartApiTestFragment : DToolsBaseFragment(){

    /**
     * Result markers appended after TAG_RESULT; WARN marks a call that is not made or not judged
     * here, so the developer must confirm it by hand.
     */
    private val PASS = "✅通过"
    private val FAIL = "❌失败"
    private val WARN = "⚠️警告"
    /**
     * TAG_START opens every result line and TAG_RESULT separates the call name from its outcome,
     * giving lines like "  ● isAppDebug--> false".
     */
    private val TAG_START = "  ● "
    private val TAG_RESULT = "--> "

    /**
     * attachToRoot is false, so the returned view is not yet inside parent and the caller adds it.
     */
    override fun getContentView(parent: ViewGroup): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.dtools_layout_smart_api_test, parent, false)
    }

    @SuppressLint("all")
    override fun getPositiveButtonText(): String {
        // Label of the positive button, whose click runs the copy in onPositiveClick.
        return "复制"
    }

    @SuppressLint("all")
    override fun onPositiveClick(): Boolean {
        // Copies the current report text, either the intro or the full results, as plain text; the
        // clipboard service comes from the activity and is cast without a null check, so this
        // needs an attached activity.
        val manager =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(
            "小程序本地调试工具信息",
            (requireView().findViewById<TextView>(R.id.tv_smart_api_test))!!.text.toString()
        )
        val description = clipData.description
        // The IS_SENSITIVE extra marks the clip as sensitive so the system clipboard preview can
        // hide its content; the report can hold the access token and uid printed by the highway
        // and user sections.
        val extras = PersistableBundle()
        extras.putBoolean("android.content.extra.IS_SENSITIVE", true)
        description.extras = extras
        manager.setPrimaryClip(clipData)
        ToastUtils.show("已复制到粘贴板")
        return true
    }

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intro says that WARN lines need manual confirmation; it stays until the button is
        // pressed.
        requireView().findViewById<TextView>(R.id.tv_smart_api_test)!!
            .setText("自定义miniapp_gzl_smart模块，测试用例验证：\n${WARN}：表示需要开发者自己确定可靠性")
        requireView().findViewById<Button>(R.id.btn_dtools_mock)!!.setOnClickListener {
            // The button is hidden before the checks run and nothing here shows it again, so the
            // suite runs at most once per created view.
            requireView().findViewById<Button>(R.id.btn_dtools_mock)!!.visibility = View.GONE
            // The sections run one after another on the main thread, and each returns a finished
            // block ending in a blank line, so the concatenation needs no separators;
            // testMMKVAdapter writes to and clears its own store while it runs.
            val stringBuilder = StringBuilder()
            stringBuilder.append(this.testDeviceCoreAdapter())
            stringBuilder.append(this.testDomainServiceAdapter())
            stringBuilder.append(this.testEnvSettingAdapter())
            stringBuilder.append(this.testEventLogReportAdapter())
            stringBuilder.append(this.testMarketingBoothAdapter())
            stringBuilder.append(this.testMMKVAdapter())
            stringBuilder.append(this.testNetworkAdapter())
            stringBuilder.append(this.testNetworkHighWayAdapter())
            stringBuilder.append(this.testRouterAdapter())
            stringBuilder.append(this.testThemeAdapter())
            stringBuilder.append(this.testToolsAdapter())
            stringBuilder.append(this.testUserAdapter())
            // Replaces the intro with the full report, which is then what the copy button copies.
            requireView().findViewById<TextView>(R.id.tv_smart_api_test)!!.setText(stringBuilder.toString())
        }
    }

    @SuppressLint("all")
    private fun testDeviceCoreAdapter(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("DeviceCoreAdapter\n")
        stringBuilder.append("$TAG_START" + "hasDeviceBean${TAG_RESULT}"
                + "${GZLWrapper.hasDeviceBean("vdevo165275612661961")}").append("\n")
            .append("$TAG_START" + "hasGroupBean${TAG_RESULT}${GZLWrapper.hasGroupBean(12500042)}")
            .append("\n")
            .append("$TAG_START" + "hasPanelBean${TAG_RESULT}${
                GZLWrapper.hasPanelBean(
                    "vdevo165275612661961",
                    12500042
                )
            }").append("\n")
            .append("$TAG_START" + "getPanelI18nTime${TAG_RESULT}${
                GZLWrapper.getPanelI18nTime(
                    "vdevo165275612661961",
                    12500042
                )
            }").append("\n")
            .append("$TAG_START" + "getPanelName${TAG_RESULT}${
                GZLWrapper.getPanelName(
                    "vdevo165275612661961",
                    12500042
                )
            }").append("\n")
            .append("$TAG_START" + "getPanelProductId${TAG_RESULT}${
                GZLWrapper.getPanelProductId(
                    "vdevo165275612661961",
                    12500042
                )
            }").append("\n")
            .append("$TAG_START" + "getPanelUIString${TAG_RESULT}${
                GZLWrapper.getPanelUIString(
                    "vdevo165275612661961",
                    12500042
                )
            }").append("\n")
            .append("$TAG_START" + "panelInit(activity,deviceId,bundle)${TAG_RESULT}$WARN").append("\n")
            .append("$TAG_START" + "panelInit(activity,deviceId,bundle)${TAG_RESULT}$WARN").append("\n")
            .append("$TAG_START" + "panelInit(activity,groupId,bundle)${TAG_RESULT}$WARN").append("\n")
            .append("$TAG_START" + "panelInit(activity,deviceId,bundle,miniAppId)${TAG_RESULT}$WARN").append("\n")
            .append("$TAG_START" + "panelInit(activity,groupId,bundle,miniAppId)${TAG_RESULT}$WARN").append("\n")
            .append("$TAG_START" + "panelInitGoMiniApp${TAG_RESULT}$WARN").append("\n")
            .append("$TAG_START" + "panelInitByPanelUiBean${TAG_RESULT}$WARN")
            .append("\n\n")
        return stringBuilder.toString()
    }

    @SuppressLint("all")
    private fun testDomainServiceAdapter(): String {
        val stringBuilder = StringBuilder()
        // Fixed domain passed to checkDomainAndReport together with a placeholder mini app id, a
        // version string and the type 1; the returned value is printed as is.
        val domain = "images.example"
        stringBuilder.append("DomainServiceAdapter\n")
        stringBuilder.append(
            "$TAG_START" + "checkDomainAndReport${TAG_RESULT}" + GZLWrapper.checkDomainAndReport(
                "YOUR_MINI_APP_ID",
                "3.0.8",
                domain,
                1
            )
        ).append("\n")
            .append("$TAG_START" + "isBlackType${TAG_RESULT}${GZLWrapper.isBlackType(-1)}")
            .append("\n")
            .append("$TAG_START" + "isGrayType${TAG_RESULT}${GZLWrapper.isGrayType(-1)}")
            .append("\n\n")
        return stringBuilder.toString()
    }

    @SuppressLint("all")
    private fun testEnvSettingAdapter(): String {
        // Only getApplication is judged: a null application gives FAIL and anything else PASS; the
        // other calls print what they return, and the calls that take activity receive null if the
        // fragment is detached.
        return "EnvSettingAdapter\n" +
                "$TAG_START" + "getApplication${TAG_RESULT}${
                    if (GZLWrapper.getApplication() == null) FAIL else PASS
                }" + "\n" +
                "$TAG_START" + "getConfigCenterJson${TAG_RESULT}${
                    GZLWrapper.getConfigCenterJson(
                        "miniApp:ReleaseRule",
                        "ReleaseRule"
                    )
                }" + "\n" +
                "$TAG_START" + "log${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "getLang${TAG_RESULT}${GZLWrapper.getLang(activity)}" + "\n" +
                "$TAG_START" + "getAppVersionName${TAG_RESULT}${
                    GZLWrapper.getAppVersionName(
                        activity
                    )
                }" + "\n" +
                "$TAG_START" + "getTimeZone${TAG_RESULT}${GZLWrapper.getTimeZone()}" + "\n" +
                "$TAG_START" + "getCountryCode${TAG_RESULT}${
                    GZLWrapper.getCountryCode(
                        activity,
                        null
                    )
                }" + "\n" +
                "$TAG_START" + "isAppDebug${TAG_RESULT}${GZLWrapper.isAppDebug()}" + "\n" +
                "$TAG_START" + "isPad${TAG_RESULT}${GZLPadUtil.isPad()}" + "\n" +
                "$TAG_START" + "openHelpCenter${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "openPanelHelpCenter${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }


    /**
     * List-only section: neither call is made here, so every line is WARN.
     */
    private fun testEventLogReportAdapter(): String {
        return "EventLogReportAdapter\n" +
                "$TAG_START" + "reportJSError${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "event${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }


    private fun testMMKVAdapter(): String {
        // Works on a store named "testtesttest" and clears it first, so keys already in that store
        // cannot make a check pass.
        val mmkvModule = GZLWrapper.newMMKVManager(requireActivity(), "testtesttest")
        mmkvModule.clear()
        mmkvModule.set("test_string", "test_string_value")
        mmkvModule.set("test_boolean", true)
        mmkvModule.set("test_int", 1)
        mmkvModule.set("test_float", 10.toFloat())
        mmkvModule.set("test_long", 100L)
        // All five typed values are read back right after being written and before any later
        // clear, so the typed checks in the report depend only on these reads.
        val get_string = mmkvModule.getString("test_string")
        val get_boolean = mmkvModule.getBoolean("test_boolean")
        val get_int = mmkvModule.getInt("test_int")
        val get_float = mmkvModule.getFloat("test_float")
        val get_long = mmkvModule.getLong("test_long")

        var warn = WARN

        // setGetFlag holds the result of the string round trip; it gates the contains, clear and
        // getAllKeys checks, which stay WARN if the string read failed.
        var setGetFlag = false
        //get set
        if (get_string.equals("test_string_value")) {
            setGetFlag = true
        } else {
            setGetFlag = false
        }

        //remove
        mmkvModule.set("test_remove", "test_remove_value")
        // remove is judged only when the value could be read first; otherwise warn keeps WARN
        // instead of reporting FAIL.
        if (mmkvModule.getString("test_remove").equals("test_remove_value")) {
            mmkvModule.remove("test_remove")
            if (!mmkvModule.contains("test_remove")) {
                warn = PASS
            } else {
                warn = FAIL
            }
        }

        //contains
        var containsWarn = WARN
        if (setGetFlag) {
            mmkvModule.set("test_contains", "test_contains_value")
            if (mmkvModule.contains("test_contains")) {
                containsWarn = PASS
            } else {
                containsWarn = FAIL
            }
        }
        //clear
        var clearWarn = WARN
        if (setGetFlag) {
            mmkvModule.set("test_clear", "test_clear_value")
            // clear is judged by the key written just before it; it also wipes the earlier typed
            // values, which were already read.
            mmkvModule.clear()
            if (!mmkvModule.contains("test_clear")) {
                clearWarn = PASS
            } else {
                clearWarn = FAIL
            }
        }

        //allkeys
        var warn011 = WARN

        if (setGetFlag) {
            // Clearing before the two writes leaves exactly these two keys in the store, so
            // getAllKeys must contain both; a null key set or a missing key gives FAIL.
            mmkvModule.clear()
            mmkvModule.set("test_getallkeysok", "test_getallkeysok_value")
            mmkvModule.set("test_getallkeysok_1", "test_getallkeysok_value_1")

            val allKeys = mmkvModule.getAllKeys()
            if (allKeys != null && allKeys.contains("test_getallkeysok")) {
                val allKeys1 = mmkvModule.getAllKeys()
                if (allKeys1 != null && allKeys1.contains("test_getallkeysok_1")) {
                    warn011 = PASS
                } else {
                    warn011 = FAIL
                }
            } else {
                warn011 = FAIL
            }
        }
        // set and get share one result per type because only the read-back value is checked; for
        // example get_int == 1 marks both set(Int) and get(Int) PASS.
        return "MMKVAdapter\n" +
                "${TAG_START}set(String)${TAG_RESULT}${if (setGetFlag) PASS else FAIL}" + "\n" +
                "${TAG_START}get(String)${TAG_RESULT}${if (setGetFlag) PASS else FAIL}" + "\n" +

                "${TAG_START}set(Boolean)${TAG_RESULT}${if (get_boolean) PASS else FAIL}" + "\n" +
                "${TAG_START}get(Boolean)${TAG_RESULT}${if (get_boolean) PASS else FAIL}" + "\n" +

                "${TAG_START}set(Int)${TAG_RESULT}${if (get_int == 1) PASS else FAIL}" + "\n" +
                "${TAG_START}get(Int)${TAG_RESULT}${if (get_int == 1) PASS else FAIL}" + "\n" +

                "${TAG_START}set(Float)${TAG_RESULT}${if (get_float == 10.toFloat()) PASS else FAIL}" + "\n" +
                "${TAG_START}get(Float)${TAG_RESULT}${if (get_float == 10.toFloat()) PASS else FAIL}" + "\n" +

                "${TAG_START}set(Long)${TAG_RESULT}${if (get_long == 100L) PASS else FAIL}" + "\n" +
                "${TAG_START}get(Long)${TAG_RESULT}${if (get_long == 100L) PASS else FAIL}" + "\n" +

                "${TAG_START}remove${TAG_RESULT}${warn}" + "\n" +

                "${TAG_START}contains${TAG_RESULT}${containsWarn}" + "\n" +

                "${TAG_START}clear${TAG_RESULT}${clearWarn}" + "\n" +

                "${TAG_START}getAllKeys${TAG_RESULT}${warn011}" + "\n" +

                "\n"
    }

    /**
     * List-only section: neither booth call is made, so both lines are WARN.
     */
    private fun testMarketingBoothAdapter(): String {
        return "MarketingBoothAdapter\n" +
                "$TAG_START" + "showBoothView${TAG_RESULT}" + "$WARN" + "\n" +
                "$TAG_START" + "putExpandRequestParams${TAG_RESULT}" + "$WARN" + "\n" +
                "" +
                "\n" +
                ""

    }


    /**
     * List-only section: no request is sent, so all three network lines are WARN.
     */
    fun testNetworkAdapter(): String {
        return "NetworkAdapter\n" +
                "$TAG_START" + "setContainerVersionHeader${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "syncRequest${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "asyncRequest${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }

    /**
     * The token key name and the current access token are printed raw and are copied along with
     * the rest of the report.
     */
    fun testNetworkHighWayAdapter(): String {
        return "NetworkHighWayAdapter\n" +
                "$TAG_START" + "get_CONST_ACCESS_TOKEN_KEY${TAG_RESULT}" +
                "${GZLWrapper.get_CONST_ACCESS_TOKEN_KEY()}" + "\n" +
                "$TAG_START" + "getAccessToken${TAG_RESULT}" +
                "${GZLWrapper.getAccessToken()}" + "\n" +
                "$TAG_START" + "requestHighwayToken${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "asyncRequest${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }

    /**
     * List-only section: no route is opened, and every line is WARN.
     */
    fun testRouterAdapter(): String {
        return "RouterAdapter\n" +
                "$TAG_START" + "route(context,target,bundle)${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "route(context,url)${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "requestHighwayToken${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "asyncRequest${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }


    fun testThemeAdapter(): String {

        // Each theme color int is turned into text with GZLColorUtil.intToHex2String, so the
        // report shows hex strings instead of signed ints.
        @ColorInt val b1: Int = GZLWrapper.get_B1_Color()
        val hexB1: String = GZLColorUtil.intToHex2String(b1)

        @ColorInt val b1N1: Int = GZLWrapper.get_B1_N1_Color()
        val hexB1N1: String = GZLColorUtil.intToHex2String(b1N1)

        @ColorInt val b1N3: Int = GZLWrapper.get_B1_N3_Color()
        val hexB1N3: String = GZLColorUtil.intToHex2String(b1N3)

        @ColorInt val b4: Int = GZLWrapper.get_B4_Color()
        val hexB4: String = GZLColorUtil.intToHex2String(b4)

        @ColorInt val b4N1: Int = GZLWrapper.get_B4_N1_Color()
        val hexB4N1: String = GZLColorUtil.intToHex2String(b4N1)

        @ColorInt val b4N7: Int = GZLWrapper.get_B4_N7_Color()
        val hexB4N7: String = GZLColorUtil.intToHex2String(b4N7)

        @ColorInt val b1N7: Int = GZLWrapper.get_B1_N7_Color()
        val hexB1N7: String = GZLColorUtil.intToHex2String(b1N7)


        return "ThemeAdapter\n" +
                "$TAG_START" + "isAppCurrentDark${TAG_RESULT}${GZLWrapper.isAppCurrentDark()}" + "\n" +
                "$TAG_START" + "getThemeConfigMap${TAG_RESULT}${WARN}" + "\n" +
                "$TAG_START" + "isDarkColor(Color.BLACK)${TAG_RESULT}${
                    GZLWrapper.isDarkColor(
                        Color.BLACK
                    )
                }" + "\n" +
                "$TAG_START" + "get_B1_Color${TAG_RESULT}${hexB1}" + "\n" +
                "$TAG_START" + "get_B1_N1_Color${TAG_RESULT}${hexB1N1}" + "\n" +
                "$TAG_START" + "get_B1_N3_Color${TAG_RESULT}${hexB1N3}" + "\n" +
                "$TAG_START" + "get_B4_Color${TAG_RESULT}${hexB4}" + "\n" +
                "$TAG_START" + "get_B4_N1_Color${TAG_RESULT}${hexB4N1}" + "\n" +
                "$TAG_START" + "get_B4_N7_Color${TAG_RESULT}${hexB4N7}" + "\n" +
                "$TAG_START" + "get_B1_N7_Color${TAG_RESULT}${hexB1N7}" + "\n" +
                "$TAG_START" + "values/colors${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "values/dimens${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }

    /**
     * List-only section: unTargzFile is not called and is listed with WARN.
     */
    fun testToolsAdapter(): String {
        return "ToolsAdapter\n" +
                "$TAG_START" + "unTargzFile${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }


    fun testUserAdapter(): String {
        // getUid is printed raw; the two observer registrations are not made and are listed with
        // WARN.
        return "UserAdapter\n" +
                "$TAG_START" + "getUid${TAG_RESULT}${GZLWrapper.getUid()}" + "\n" +
                "$TAG_START" + "registerLoginEventCallbacks${TAG_RESULT}$WARN" + "\n" +
                "$TAG_START" + "registerRelationShiftObserver${TAG_RESULT}$WARN" + "\n" +
                "\n"
    }
}

/*
 * Shares text, images and files through Android intents, through the clipboard, or through a
 * WeChat service fetched at call time from MicroContext's service manager. Most methods build an
 * ACTION_SEND or ACTION_SENDTO intent and then either start it directly, as the SMS methods do, or
 * wrap it in a chooser. The Activity-taking methods start their chooser with
 * startActivityForResult and request code 1001. Three package/class tables, picked by Build.BRAND,
 * drive mail composer targeting, getEmailPackage and checkEmailApkExist. launchSharePlatform maps
 * a ShareType to one of these methods.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool
import com.calverex.smart.api.MicroContext
import com.calverex.smart.share.api.AbsChinaShareService
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.utils.ToastUtil
import java.io.File
import java.net.URI
import java.util.Locale

class ShareManager : AbsShareManager() {

    private val TAG = "ShareManager"

    /**
     * Index 0 is the package. Indexes 1 and 2 are alternative composer classes, and the second is
     * tried only when the first does not resolve.
     */
    private val MIUI_PHONE =
        arrayOf("com.android.email", "com.kingsoft.mail.compose.ComposeActivity", "com.wps.multiwindow.main.HomeActivity")
    private val SAMSUNG_PHONE =
        arrayOf("com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose")
    /**
     * Index 0 is the package and index 1 the composer activity; this table is used for any brand
     * not containing samsung or xiaomi.
     */
    private val NARMAL_PHONE =
        arrayOf("com.android.email", "com.android.email.activity.MessageCompose")

    companion object {
        // Created once when the companion initializes; AbsShareManagerImpl forwards every call
        // here.
        val instance = ShareManager()
    }

    override fun initWxShare(wxAppKey: String?) {
        // An explicit key wins, and null falls back to the wxAppKey value from ThirdPartyTool; if
        // both are null, the method only logs.
        var wxAppKey = wxAppKey
        if (wxAppKey == null) {
            wxAppKey = getWxAppId()
        }
        if (wxAppKey != null) {
            val absChinaShareService: AbsChinaShareService = MicroContext.getServiceManager()
                .findServiceByInterface(AbsChinaShareService::class.java.name)
            absChinaShareService.wxShareInit(wxAppKey, true)
        } else {
            L.e(TAG, "wxAppKey is null， Please add WeChat's AppKey")
        }
    }

    override fun getWxAppId(): String? {
        return ThirdPartyTool.getString("wxAppKey")
    }

    override fun isWxInstalled(): Boolean {
        // The service is looked up on each call, not cached.
        val absChinaShareService: AbsChinaShareService =
            MicroContext.getServiceManager().findServiceByInterface(
                AbsChinaShareService::class.java.name
            )
        return absChinaShareService.isWxInstalled
    }

    override fun doShareByWeChat(shareContent: String) {
        val service: AbsChinaShareService = MicroContext.getServiceManager().findServiceByInterface(
            AbsChinaShareService::class.java.name
        )
        service.shareTextByWx(shareContent)
    }

    override fun doShareByEmail(context: Context, shareContent: String) {
        // Passes filterPackage = true, so the chooser's intent is pinned to a brand mail composer
        // class.
        doShareBySystemDefault(context, shareContent, true)
    }

    override fun doShareBySms(context: Context, shareContent: String) {
        // "smsto:" with no recipient leaves the recipient blank for the user; a missing SMS app is
        // logged, not thrown.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        smsIntent.putExtra("sms_body", shareContent)
        try {
            context.startActivity(smsIntent)
        } catch (e: ActivityNotFoundException) {
            L.e(TAG, e.message)
        }
    }

    override fun doShareBySystemDefault(context: Context, shareContent: String) {
        doShareBySystemDefault(context, shareContent, false)
    }

    /**
     * With filterPackage set, BRAND "Xiaomi" lowercases to "xiaomi" and selects the first MIUI
     * composer. Any exception during selection is caught, and the intent keeps whatever class was
     * last set, or none.
     */
    private fun doShareBySystemDefault(context: Context, shareContent: String, filterPackage: Boolean) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, "")
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.setType("text/plain")
        if (filterPackage) {
            // Point the intent at the brand's stock mail composer
            try {
                val phoneBrand = Build.BRAND.lowercase(Locale.getDefault())
                if (phoneBrand.contains("samsung")) {
                    intent.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1])
                } else if (phoneBrand.contains("xiaomi")) {
                    intent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
                    // A null resolveActivity means that composer class is not installed, so the
                    // second MIUI class is set without a further check.
                    if (context.packageManager.resolveActivity(intent, 0) == null) {
                        intent.setClassName(MIUI_PHONE[0], MIUI_PHONE[2])
                    }
                } else {
                    intent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
                }
            } catch (e: Exception) {
            }
        }

        val chooser = Intent.createChooser(intent, "")
        context.startActivity(chooser)
    }

    override fun doShareByEmail(
        context: Activity,
        shareTitle: String,
        shareContent: String?,
        emailUrl: String
    ) {
        // emailUrl becomes the mailto recipient and a null shareContent becomes empty text. The
        // result returns to the Activity under request code 1001.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$emailUrl")
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent ?: "")
        val chooser = Intent.createChooser(intent, "email")
        context.startActivityForResult(chooser, 1001)
    }

    override fun doShareBySms(context: Context, shareContent: String, phones: String) {
        // phones is appended as-is after "smsto:", so any separators it contains reach the SMS app
        // unchanged.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phones"))
        smsIntent.putExtra("sms_body", shareContent)
        try {
            context.startActivity(smsIntent)
        } catch (e: ActivityNotFoundException) {
            L.e(TAG, e.message)
        }
    }

    override fun getEmailPackage(): String {
        // Uses the same brand tests as composer targeting, so the returned package matches the
        // table chosen there.
        val phoneBrand = Build.BRAND.lowercase(Locale.getDefault())
        if (phoneBrand.contains("samsung")) {
            return SAMSUNG_PHONE[0]
        } else if (phoneBrand.contains("xiaomi")) {
            return MIUI_PHONE[0]
        }
        return NARMAL_PHONE[0]
    }

    override fun checkEmailApkExist(emailPackageName: String?): Boolean {
        // A null name falls back to the brand default, and an empty name gives false.
        // Packages uninstalled with their data kept count as absent.
        val packageNameInternal = emailPackageName ?: emailPackage
        if (TextUtils.isEmpty(packageNameInternal)) return false
        return try {
            // Only whether getApplicationInfo throws NameNotFoundException matters; the returned
            // info is unused.
            val info = MicroContext.getApplication().packageManager.getApplicationInfo(
                packageNameInternal,
                0
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun doShareByCopy(shareContent: String) {
        // Uses the application context, so no Activity is needed; the clip has a null label and a
        // toast confirms the copy.
        val cmb = MicroContext.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(null, shareContent))
        ToastUtil.showToast(MicroContext.getApplication(), R.string.thing_copied)
    }

    override fun doShareByFile(context: Activity, filePath: String) {
        var imageFile: File? = null
        val targetUri: Uri?
        try {
            val uri = URI(filePath)
            imageFile = File(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile = File(filePath)
        }
        targetUri = try {
            getFileUri(context, imageFile)
        } catch (e: Exception) {
            getFileUri(context, File(filePath.replace("file://", "")))
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, targetUri)
        // A wildcard type and a read grant let any receiver open the content URI; NEW_TASK is
        // added here but not in the image share.
        shareIntent.type = "*/*"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.action_more))
        context.startActivityForResult(chooser, 1001)

    }

    override fun doShareByImage(context: Activity, imagePath: String) {
        val share = Intent(Intent.ACTION_SEND)

        var targetUri: Uri? = null

        var imageFile: File

        // Same URI-then-raw-path resolution as doShareByFile, except that the provider is called
        // directly and the MIME type is fixed to image/png.
        try {
            val uri = URI(imagePath)
            imageFile = File(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile = File(imagePath)
        }
        targetUri = try {
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, imageFile)
        } catch (e: Exception) {
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, File(imagePath.replace("file://", "")))
        }

        share.putExtra(Intent.EXTRA_STREAM, targetUri)
        share.type = "image/png"
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val chooser = Intent.createChooser(share, context.getString(R.string.action_more))
        context.startActivityForResult(chooser, 1001)
    }

    override fun doShareByText(context: Activity, shareContent: String) {
        // A plain-text chooser started for result, with no package filtering.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.setType("text/plain")
        val chooser = Intent.createChooser(intent, context.getString(R.string.action_more))
        context.startActivityForResult(chooser, 1001)
    }

    override fun launchSharePlatform(
        context: Activity,
        selectType: ShareType,
        shareContent: String
    ) {
        // For TYPE_IMAGE and TYPE_FILE, shareContent is treated as a path. TYPE_EMAIL takes the
        // Context overload, and any type not listed does nothing.
        when (selectType) {
            ShareType.TYPE_WX -> doShareByWeChat(shareContent)
            ShareType.TYPE_SMS -> doShareBySms(context, shareContent)
            ShareType.TYPE_COPY -> doShareByCopy(shareContent)
            ShareType.TYPE_EMAIL -> doShareByEmail(context, shareContent)
            ShareType.TYPE_IMAGE -> doShareByImage(context, shareContent)
            ShareType.TYPE_TEXT -> doShareByText(context, shareContent)
            ShareType.TYPE_MORE -> doShareBySystemDefault(context, shareContent)
            ShareType.TYPE_FILE -> doShareByFile(context, shareContent)
            else -> {}
        }
    }

    /**
     * A null file returns a null Uri, which the caller still puts into EXTRA_STREAM.
     */
    private fun getFileUri(context: Context, imageFile: File?): Uri? {
        imageFile ?: return null
        var targetUri: Uri? = null
        targetUri =
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, imageFile)
        return targetUri
    }
}

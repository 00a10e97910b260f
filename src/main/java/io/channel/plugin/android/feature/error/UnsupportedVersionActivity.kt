/*
 * Shows a full-screen error asking the user to update the host app before the plugin can run. The
 * refresh button opens the store page for this app's own package name and closes the screen. The
 * close button only closes it.
 */
package io.channel.plugin.android.feature.error

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dordavel.channel.plugin.android.databinding.ChActivityUnsupportedVersionBinding
import io.channel.plugin.android.base.view.BaseActivity
import io.channel.plugin.android.view.error.ChFullScreenErrorView
import io.channel.plugin.android.view.error.ChannelErrorView

/**
 * App 업데이트가 필요할 경우 Plugin을 실행하기 위해 업데이트를 유도하는 화면
 */
class UnsupportedVersionActivity : BaseActivity<ChActivityUnsupportedVersionBinding>() {

    override fun onActivityCreate(savedInstanceState: Bundle?): Boolean {
        val errorView = binding.chFullScreenErrorView
        errorView.setState(
            ChFullScreenErrorView.State(
                ChannelErrorView.State.UnsupportedVersion, showRefresh = true
            )
        )
        errorView.setOnRefreshClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The store page is looked up by this app's own package name, so it opens the listing
            // of the host app and not of a separate plugin app.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            startActivity(intent)
            finish()
        }
        errorView.setOnCloseButtonClickListener {
            finish()
        }
        return true
    }

}

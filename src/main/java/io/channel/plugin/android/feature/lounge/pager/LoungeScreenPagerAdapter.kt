package io.channel.plugin.android.feature.lounge.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate
import io.channel.plugin.android.feature.lounge.screens.ChatsScreenView
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType
import io.channel.plugin.android.feature.lounge.screens.TabScreenView
import io.channel.plugin.android.feature.lounge.screens.home.HomeScreenView

/**
 * The lounge's tab screens; each new screen is handed to [onScreenCreated] once it is attached.
 */
internal class LoungeScreenPagerAdapter(
    private val types: List<LoungeScreenType>,
    private val delegate: LoungeActivityDelegate,
    private val onScreenCreated: (TabScreenView<*>) -> Unit,
) : PagerAdapter() {
    override fun getCount(): Int = types.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val screen = when (types[position]) {
            LoungeScreenType.Home -> HomeScreenView(container.context, delegate)
            LoungeScreenType.Chats -> ChatsScreenView(container.context)
        }
        container.addView(screen)
        onScreenCreated(screen)
        return screen
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? TabScreenView<*>)?.unbindAll()
        container.removeView(obj as View)
    }
}

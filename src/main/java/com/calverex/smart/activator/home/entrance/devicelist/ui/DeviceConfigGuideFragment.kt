package com.calverex.smart.activator.home.entrance.devicelist.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.home.entrance.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One page of the first-use pairing guide: its picture, title and text.
 */
class DeviceConfigGuideFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.activator_fragment_config_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: return
        view.findViewById<TextView>(R.id.tv_guide_title).text = args.getString(TITLE)
        view.findViewById<TextView>(R.id.tv_guide_desc).text = args.getString(DESC)
        args.getString(ICON)?.takeIf { it.isNotEmpty() }?.let {
            view.findViewById<SimpleDraweeView>(R.id.iv_guide_icon).setImageURI(it)
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val ICON = "icon_url"
        private const val DESC = "des_text"

        @JvmStatic
        fun newInstance(title: String?, iconUrl: String?, desText: String?): DeviceConfigGuideFragment =
            DeviceConfigGuideFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(ICON, iconUrl)
                    putString(DESC, desText)
                }
            }
    }
}

/*
 * Delegates to the cell registered under personal_center_help. After the original binding it
 * overwrites the personal info card's content with the feedback/FAQ string and returns the
 * original result untouched.
 */
package com.calverex.smart.privatecloud.plug.cell

import android.view.View
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.privatecloud.plug.R
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfig

/**
 * 替换原内容UI
 *
 */
class PrivateCloudHelpCenterCell : DelegateCell(HELP_CELL_TYPE) {

    override fun onBindView(view: View): IThingBaseData? {
        // 调用原有的 onBindView 方法
        val originBindView = super.onBindView(view)

        // 获取个人信息卡片视图
        val personalInfoCardView = view.findViewById<View>(R.id.personal_info_card)

        // 检查视图是否实现了 IThingPersonalInfoCardConfig 接口
        if (personalInfoCardView is IThingPersonalInfoCardConfig) {
            // 修改视图内容为反馈和常见问题字符串
            personalInfoCardView.setContent(view.context.getString(R.string.feedback_faq))
        }

        // 返回原始的绑定结果
        return originBindView
    }

    companion object {
        /**
         * The menu config service also uses this key to decide which entry gets this cell instead
         * of a DisabledCell.
         */
        const val HELP_CELL_TYPE = "personal_center_help"
    }
}

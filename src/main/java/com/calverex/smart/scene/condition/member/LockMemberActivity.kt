package com.calverex.smart.scene.condition.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.condition.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The lock member condition's page: the home's members, ticked one by one; saving puts the
 * condition for the lock into the edited scene and closes the page.
 */
@AndroidEntryPoint
class LockMemberActivity : Hilt_LockMemberActivity() {

    private val viewModel: LockMemberViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val devId = intent.getStringExtra(EXTRA_DEVICE_ID)
        val index = if (intent.hasExtra(EXTRA_INDEX)) intent.getIntExtra(EXTRA_INDEX, -1) else null
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ThingCommonToolbar(this).apply {
            id = R.id.toolbar
            setTitle(R.string.scene_family_member_go_home).addBackAction { finish() }
                .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) {
                    viewModel.save(devId, index) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
        })
        root.addView(rows)
        setContentView(root)
        lifecycleScope.launch {
            viewModel.memberList.collect { members ->
                rows.removeAllViews()
                members.forEach { member ->
                    rows.addView(CheckedTextView(this@LockMemberActivity).apply {
                        text = member.name
                        isChecked = member.isSelected
                        setTextColor(ThingTheme.B1().getN1())
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        setCheckMarkDrawable(if (member.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
                        val padding = (resources.displayMetrics.density * 16).toInt()
                        setPadding(padding, padding, padding, padding)
                        setOnClickListener { viewModel.toggle(member.memberId) }
                    }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
        }
        // A recreated page keeps the view model's list and its ticks; after process death it is empty.
        if (savedInstanceState == null || viewModel.memberList.value.isEmpty()) {
            viewModel.loadMembers(index)
        }
    }

    override fun getPageName(): String = TAG

    companion object {
        private const val TAG = "LockMemberActivity"
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_INDEX = "extra_index"

        fun launchLockMember(context: Context, deviceId: String?, index: Int?, resultLauncher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, LockMemberActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                index?.let { putExtra(EXTRA_INDEX, it) }
            }
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }
}

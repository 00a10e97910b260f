/*
 * Collects APN details from four text fields and stores them as an ApnInfoActiveBean on the
 * activity-scoped HotspotConnectViewModel. It then replaces itself with HotspotConnectFragment in
 * the activity's R.id.frame container. The binding is inflated in onCreateView, and onViewCreated
 * then wires the toolbar and the Next button, so both init methods depend on that order. The
 * toolbar close icon ends the whole host activity rather than just this fragment.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentApninfoInputBinding
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class APNInfoInputFragment : BaseFragment() {
    private val TAG = APNInfoInputFragment::class.java.simpleName
    private lateinit var binding: ActivatorFragmentApninfoInputBinding
    override fun getPageName(): String = APNInfoInputFragment::class.java.simpleName
    /**
     * activityViewModels ties the view model to the host activity, so the HotspotConnectFragment
     * shown next reads this same instance and its apnInfoActiveBean.
     */
    private val viewModel : HotspotConnectViewModel by activityViewModels()

    companion object {
        fun newInstance(): APNInfoInputFragment =
            APNInfoInputFragment()
    }

    private fun initToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId
            ) {
                finishActivity()
            }
        ).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(requireContext().getActivatorColor())
    }

    private fun initView() {
        binding.btnNext.setOnClickListener {
            // Fields are read only when Next is tapped, and none is checked; an empty field passes
            // on as an empty string.
            val company = binding.etCommpany.getText().toString()
            val apnName = binding.etApnname.getText().toString()
            val username = binding.etUsename.getText().toString()
            val pwd = binding.etPwd.getText().toString()
            // The bean is stored before the transaction starts, so it is already in place when the
            // next fragment reads it.
            viewModel.apnInfoActiveBean = ApnInfoActiveBean(company,apnName,username,pwd)
            // The transaction replaces this fragment without addToBackStack, so Back does not
            // return to this input screen.
            requireActivity().
            supportFragmentManager.beginTransaction().  //开启事务
                replace(R.id.frame, HotspotConnectFragment.newInstance()).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentApninfoInputBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
    }
}

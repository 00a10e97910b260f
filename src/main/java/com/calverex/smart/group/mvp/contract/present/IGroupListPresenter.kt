package com.calverex.smart.group.mvp.contract.present

interface IGroupListPresenter {
    fun doConfirm()

    fun onDestroy()
}

package com.calverex.smart.group.mvp.contract.present

interface IGroupManagerPresenter {
    fun processInitData()

    fun queryDevices()
}

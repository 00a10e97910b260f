package com.calverex.smart.activator.panel.search.lightning.view

interface ILightningBindContract {

    interface View {
        /** A device joined or failed; the counts and the list are to be shown again. */
        fun onShowActiveResult()
    }
}

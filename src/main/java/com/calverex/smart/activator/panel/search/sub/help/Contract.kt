/*
 * Declares the model, view and presenter roles for loading a list of help entries by an id, with
 * results or toast messages going back to the view.
 */
package com.calverex.smart.activator.panel.search.sub.help

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean

interface Contract {
    interface Model {

        val list: List<CategoryLevelThirdBean>

        fun queryList(gwPid: String)
    }

    interface View {
        fun onQueryListSuccess(list: List<CategoryLevelThirdBean>)
        fun showToast(msg: String)
    }

    interface Presenter {
        fun queryList(id: String)
    }
}

package com.calverex.smart.location.ui;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The location access page as its presenter sees it: it shows the list of access modes.
 */
public interface ILocationAccessView {

    void updateView(ArrayList<MenuBean> list);
}

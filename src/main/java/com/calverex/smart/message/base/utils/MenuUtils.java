package com.calverex.smart.message.base.utils;

import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns sections of model rows into one list of menu rows: a thin divider between the rows of a
 * section, a full divider after each section but the last.
 */
public class MenuUtils {

    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> sections) {
        List<MenuBean> menuBeans = new ArrayList<>();
        if (sections == null) {
            return menuBeans;
        }
        for (int s = 0; s < sections.size(); s++) {
            List<IMenuBean> section = sections.get(s);
            if (section == null) {
                continue;
            }
            for (int i = 0; i < section.size(); i++) {
                IMenuBean item = section.get(i);
                MenuBean bean = new MenuBean();
                bean.setTag(item.getTag());
                bean.setTitle(item.getTitle());
                bean.setTitleDesc(item.getTitleDesc());
                bean.setSubTitle(item.getSubTitle());
                bean.setClick(item.getClick());
                bean.setTarget(item.getTarget());
                bean.setItemContentDesc(item.getItemContentDesc());
                bean.setSwitchMode(item.getSwitchMode());
                if (i < section.size() - 1) {
                    bean.setBorderBean(new BorderBean(false, true));
                } else if (s < sections.size() - 1) {
                    bean.setBorderBean(new BorderBean(true, false));
                }
                menuBeans.add(bean);
            }
        }
        return menuBeans;
    }
}

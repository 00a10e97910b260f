package com.zenlanex.smart.gzlminiapp.core.api;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.utils.PageBean;

import java.util.List;

/**
 * An activity whose pages can be cached and restored.
 */
public interface ICacheActivityBundle {
    List<PageBean> getPageBeanList();

    Bundle getTabBundle();
}

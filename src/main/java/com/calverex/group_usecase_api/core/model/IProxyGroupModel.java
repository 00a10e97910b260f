package com.calverex.group_usecase_api.core.model;

/** A group model that knows whether the edit changed anything. */
public interface IProxyGroupModel extends IGroupModel {
    boolean isDataEmpty();
}

package com.calverex.group_usecase_api.core;

import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.model.IGroupModel;

/** Makes the group model of a group type. */
public interface IGroupCore {
    IGroupModel newGroupInstance(GroupType groupType, GroupBuilder builder);
}

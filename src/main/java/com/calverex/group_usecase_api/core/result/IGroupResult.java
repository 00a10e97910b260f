package com.calverex.group_usecase_api.core.result;

/** What a create or save of a group reported. */
public interface IGroupResult {
}

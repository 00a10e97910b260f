package com.calverex.smart.uibizcomponents.api;

/** A UI business component, known by its component name. */
public interface IUiBizBase {
    String getComponentName();
}

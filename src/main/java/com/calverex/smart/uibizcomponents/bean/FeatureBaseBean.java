package com.calverex.smart.uibizcomponents.bean;

import java.io.Serializable;

/** Base of the feature section of a UI component's configuration. */
public class FeatureBaseBean implements Serializable {
}

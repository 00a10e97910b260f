package com.calverex.smart.bean;

import java.io.Serializable;

/**
 * Base of the UI-config beans that UiConfigLoader reads from the UI config json.
 */
public class UIBaseBean implements Serializable {
}

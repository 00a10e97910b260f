package com.calverex.smart.rnplugin.trctswitch;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The switch view that panels place by the name "ThingRCTSwitch": its value and whether it can be
 * switched.
 */
public class ThingRCTSwitch extends SimpleViewManager<SwitchCompat> {

    @Override
    public String getName() {
        return "ThingRCTSwitch";
    }

    @Override
    protected SwitchCompat createViewInstance(ThemedReactContext reactContext) {
        return new SwitchCompat(reactContext);
    }

    @ReactProp(name = "value")
    public void setValue(SwitchCompat view, boolean value) {
        view.setChecked(value);
    }

    @ReactProp(name = "disabled")
    public void setDisabled(SwitchCompat view, boolean disabled) {
        view.setEnabled(!disabled);
    }
}

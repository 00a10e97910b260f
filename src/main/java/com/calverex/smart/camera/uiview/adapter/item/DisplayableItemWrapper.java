package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row drawn by a settings item delegate from outside the settings, named by its class.
 */
public class DisplayableItemWrapper implements IDisplayableItem {
    private final String id;
    private final String delegateClassName;

    public DisplayableItemWrapper(String id, String delegateClassName) {
        this.id = id;
        this.delegateClassName = delegateClassName;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getDelegateClassName() {
        return delegateClassName;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}

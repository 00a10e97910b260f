package com.calverex.smart.archer.api;

import com.calverex.smart.archer.api.cell.IArcherCell;

/**
 * A cell that is handed the list's control, so it can ask for its own update.
 */
public abstract class AbsBaseArcherCell implements IArcherCell {

    private IArcherContainerControl containerControl;

    public IArcherContainerControl getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(IArcherContainerControl containerControl) {
        this.containerControl = containerControl;
    }
}

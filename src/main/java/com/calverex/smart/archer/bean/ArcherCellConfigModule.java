package com.calverex.smart.archer.bean;

import java.util.List;

/**
 * The cell and group tables, as read from assets thingarchercell_config.json.
 */
public class ArcherCellConfigModule {

    private List<ArcherCellInfoBean> archerCell;

    private List<ArcherGroupInfoBean> archerGroup;

    public List<ArcherCellInfoBean> getArcherCell() {
        return archerCell;
    }

    public void setArcherCell(List<ArcherCellInfoBean> archerCell) {
        this.archerCell = archerCell;
    }

    public List<ArcherGroupInfoBean> getArcherGroup() {
        return archerGroup;
    }

    public void setArcherGroup(List<ArcherGroupInfoBean> archerGroup) {
        this.archerGroup = archerGroup;
    }
}

package com.calverex.smart.index.select.api;

import com.calverex.smart.index.select.view.SideIndexBar;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;

/**
 * What the index select lists ask of their dialog: pick an option, start locating.
 */
public interface IThingIndexSelectModel {

    void dismissAndPick(int position, IThingOptionEntity iThingOptionEntity);

    void locate();

    ThingCommonSearchView getSearchView();

    SideIndexBar getSideIndexBar();
}

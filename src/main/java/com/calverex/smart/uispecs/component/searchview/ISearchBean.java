package com.calverex.smart.uispecs.component.searchview;

/**
 * An item of a search list: the name it shows and the names a search keyword is matched against.
 */
public interface ISearchBean {

    String getShowName();

    String[] getFilterName();
}

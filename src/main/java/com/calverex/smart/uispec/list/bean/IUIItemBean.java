package com.calverex.smart.uispec.list.bean;

/**
 * An item of a RecyclerViewManager list; the list's delegates say which items are theirs.
 */
public interface IUIItemBean {
}

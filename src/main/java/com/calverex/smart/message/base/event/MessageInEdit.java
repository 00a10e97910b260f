package com.calverex.smart.message.base.event;

/**
 * Posted while the message list is in edit mode, with the number of selected messages.
 */
public class MessageInEdit {
    public int selectedNum;

    public MessageInEdit(int selectedNum) {
        this.selectedNum = selectedNum;
    }
}

package com.calverex.stencil.event.type;

public class AddUserEventModel {
}

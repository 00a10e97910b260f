package com.calverex.smart.alexa.authorize.api.bean;

/**
 * Posted on the event bus to close the authorization page.
 */
public class AuthorizeFinishModel {
}

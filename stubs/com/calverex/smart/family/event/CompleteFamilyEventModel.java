// Stand-in for the family kit of the IoT cloud SDK: event-bus event telling that the home list changed.
package com.calverex.smart.family.event;

public class CompleteFamilyEventModel {
}

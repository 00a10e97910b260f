// Stand-in for the IoT cloud SDK's device-share bean: the answer to a share-link request.
package com.calverex.smart.device.share.bean;

public class ShareDeviceLinkResultBean {
}

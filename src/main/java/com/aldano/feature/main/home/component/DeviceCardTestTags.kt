/*
 * Declares an object named DeviceCardTestTags that has no members.
 */
package com.aldano.feature.main.home.component

object DeviceCardTestTags

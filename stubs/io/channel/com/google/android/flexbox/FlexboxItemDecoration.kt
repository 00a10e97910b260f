/*
 * The chat plugin's io.channel.com.google.android.flexbox names are Google's Flexbox library
 * (com.google.android.flexbox:flexbox, in the build) under another package: hands on to it.
 */
package io.channel.com.google.android.flexbox

typealias FlexboxItemDecoration = com.google.android.flexbox.FlexboxItemDecoration

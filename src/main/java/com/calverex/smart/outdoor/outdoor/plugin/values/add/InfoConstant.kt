/*
 * Shared string constants: three service keys and one preference key prefix that ends in an
 * underscore.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

const val OD_SMART_SERVICE_TRAVEL_MAPBOX = "travel_mapbox"
const val OD_SMART_SERVICE_CLOUD_STORE = "outdoor_data_cloud_store"
const val PREFERENCE_VALUES_ADD_KEY = "values_add_devId_"
const val OD_SMART_SERVICE_VOICE_BROADCAST = "outdoor_riding_voice_broadcast"

package com.calverex.smart.camera.panelimpl.mvvm

/**
 * Base of the camera panels' repositories: the data sources their view models read.
 */
abstract class BaseRepository

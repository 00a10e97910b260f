package com.calverex.smart.fileselectormanager.api;

/**
 * The callback a file selector reports the chosen file's path to.
 */
public interface IFilePathListener {
}

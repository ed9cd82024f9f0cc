/*
 * Package-private contract with two parameterless getters, each returning a Dev_MountInfo.DevInfo.
 */
package com.android.mylibrary.utils;

interface IDev {

    Dev_MountInfo.DevInfo getInternalInfo();

    Dev_MountInfo.DevInfo getExternalInfo();
}

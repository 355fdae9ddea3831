package com.syvevia.pads.tasks;

/**
 * Why a kit download stopped: the network failed or the server refused, the device has no space
 * left, or the download was cancelled.
 */
public enum LoadErrorType {
    Network,
    NoSpace,
    Canceled
}

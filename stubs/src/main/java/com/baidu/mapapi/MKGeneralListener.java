package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's engine listener: told about network and key (permission) states.
 */
public interface MKGeneralListener {
    void onGetNetworkState(int state);

    void onGetPermissionState(int state);
}

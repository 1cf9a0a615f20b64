package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay base class: something laid on a MapView.
 */
public abstract class Overlay {
}

/*
 * Two callbacks, onRefresh and onLoadMore, with no arguments or result.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

/**
 * 刷新回调
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}

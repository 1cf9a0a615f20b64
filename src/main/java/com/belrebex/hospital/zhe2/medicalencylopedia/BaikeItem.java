/*
 * Holds one entry's title text and image resource id, read back through two getters, plus the
 * HealthToolGridAdapter instance given to its constructor.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

class BaikeItem {
    final HealthToolGridAdapter adapter;
    private String title;
    private int imageRes;

    public BaikeItem (HealthToolGridAdapter adapter, String title, int imageRes) {
        this.adapter = adapter;
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}

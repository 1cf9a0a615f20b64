/*
 * Caches one row's header-letter and name views so that AlphaIndexAdapter can reuse them.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.widget.TextView;

/**
 * 建立一个holder，负责疾病条目中工作 其中又包含控件的引用
 */
class ListItemHolder {
    TextView alphaView;
    TextView nameView;
}

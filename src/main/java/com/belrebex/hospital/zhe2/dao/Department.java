package com.belrebex.hospital.zhe2.dao;

/**
 * A department as the department detail screen reads it: its name (remark), id (title) and
 * introduction (detail). RecordBean carries these for the department lists.
 */
public interface Department {
	String getRemark();

	String getTitle();

	String getDetail();
}

/*
 * Reads medical encyclopedia data from a SQLite database given to the constructor. It returns full
 * lists of diseases and drugs in pinyin order, and substring searches over diseases, drugs and
 * hospital locations. Each method runs one query, turns every cursor row into a new DiseaseInfo,
 * DrugInfo or LocationInfo, closes the cursor and returns the list. When no database was given, as
 * after the no-argument constructor, every method returns null rather than an empty list, so
 * callers must check for null.
 */
package com.belrebex.hospital.zhe2.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrebex.hospital.zhe2.model.LocationInfo;
import com.belrebex.hospital.zhe2.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 医疗百科数据库操作类
 * 
 */
public class MedicalDao {
	private final String tag = "LoginDb";

	/**
	 * Queried by every method; the caller supplies it and this class never closes it.
	 */
	private SQLiteDatabase database;
	private final Logger logger = Logger.getInstance();

	public MedicalDao() {
	}

	public MedicalDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Returns every simpletable row as a DiseaseInfo in pinyin order, with all eight columns
	 * copied, and logs how long this took.
	 */
	public List getDiseases() {
		List diseaseList = null;
		if (database != null) {
			// Timing starts before the query, so the logged cost covers both running the query and
			// reading the rows.
			long startTime = System.currentTimeMillis();
			Cursor cursor = database.rawQuery(
					"SELECT * FROM simpletable order by pinyin", null);
			diseaseList = new ArrayList();
			while (cursor.moveToNext()) {
				DiseaseInfo disease = new DiseaseInfo();
				disease.setId(cursor.getInt(cursor.getColumnIndex("id")));
				disease.setName(cursor.getString(cursor.getColumnIndex("name")));
				disease.setCure(cursor.getString(cursor.getColumnIndex("cure")));
				disease.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				disease.setPrevention(cursor.getString(cursor
						.getColumnIndex("prevention")));
				disease.setSymptomDescription(cursor.getString(cursor
						.getColumnIndex("symptom_description")));
				disease.setTest(cursor.getString(cursor.getColumnIndex("test")));
				disease.setPinyin(cursor.getString(cursor
						.getColumnIndex("pinyin")));
				diseaseList.add(disease);
			}
			cursor.close();
			long endTime = System.currentTimeMillis();
			logger.info("Cost for reading data : " + (endTime - startTime)
					+ " ms");
		}
		return diseaseList;
	}
	/**
	 * Returns the location rows whose name contains the keyword. An empty keyword gives the
	 * pattern "%%", which matches every non-null name.
	 */
	public List searchLocations(String keyword){
		List locations = null;
		if(database != null){
			// The keyword is bound as a parameter rather than spliced into the SQL, but any % or _
			// inside it still acts as a LIKE wildcard. A null keyword becomes the text "null" in
			// the pattern.
			Cursor cursor = database.query("location",null,"name LIKE ?", new String[] { "%" + keyword + "%" }, null, null, null);
			locations = new ArrayList();
			while (cursor.moveToNext()) {
				LocationInfo location = new LocationInfo();
				location.setDepartmentNo(cursor.getInt(cursor.getColumnIndex("department_no")));
				location.setName(cursor.getString(cursor.getColumnIndex("name")));
				location.setBuildingNo(cursor.getString(cursor.getColumnIndex("building_no")));
				location.setHouseNo(cursor.getString(cursor.getColumnIndex("house_no")));
				location.setDepartmentNo(cursor.getString(cursor.getColumnIndex("department_no")));

				locations.add(location);
				// Logs each matched name as it is read.
				Log.i("tu", "***"+cursor.getString(cursor.getColumnIndex("name")));
			}
		
			cursor.close();
		}
		return locations;
	}

	/**
	 * Returns every drugslast row as a DrugInfo with its id, its name from chinese_name and its
	 * pinyin, in pinyin order.
	 */
	public List getDrugs() {
		List drugList = null;
		if (database != null) {
			Cursor cursor = database.rawQuery(
					"SELECT * FROM drugslast order by pinyin", null);
			drugList = new ArrayList();
			// Unlike getDiseases, timing starts after the query, so the logged cost covers only
			// stepping through the cursor.
			long startTime = System.currentTimeMillis();
			while (cursor.moveToNext()) {
				DrugInfo drug = new DrugInfo();
				drug.setName(cursor.getString(cursor
						.getColumnIndex("chinese_name")));
				drug.setId(cursor.getLong(cursor.getColumnIndex("id")));
				drug.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				drugList.add(drug);
			}
			cursor.close();
			long endTime = System.currentTimeMillis();
			logger.info("Cost for reading data : " + (endTime - startTime)
					+ " ms");
		}
		return drugList;
	}

	/**
	 * Uses the same row mapping as getDiseases except that pinyin is not copied. With no ORDER BY,
	 * rows come in whatever order SQLite returns them. For keyword "flu" the pattern "%flu%"
	 * matches any name containing flu.
	 */
	public List searchDiseases(String keyword) {
		List diseaseList = null;
		if (database != null) {
			Cursor cursor = database.query("simpletable", null,
					"name LIKE ?", new String[] { "%" + keyword + "%" }, null, null, null);
			diseaseList = new ArrayList();

			while (cursor.moveToNext()) {
				DiseaseInfo disease = new DiseaseInfo();
				disease.setId(cursor.getInt(cursor.getColumnIndex("id")));
				disease.setName(cursor.getString(cursor.getColumnIndex("name")));
				disease.setCure(cursor.getString(cursor.getColumnIndex("cure")));
				disease.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				disease.setPrevention(cursor.getString(cursor
						.getColumnIndex("prevention")));
				disease.setSymptomDescription(cursor.getString(cursor
						.getColumnIndex("symptom_description")));
				disease.setTest(cursor.getString(cursor.getColumnIndex("test")));
				diseaseList.add(disease);
			}
			cursor.close();
		}
		return diseaseList;
	}

	/**
	 * Matches on chinese_name and fills only id and name, so each DrugInfo from a search has a
	 * null pinyin.
	 */
	public List searchDrugs(String keyword) {
		List drugList = null;
		if (database != null) {
			Cursor cursor = database.query("drugslast", null, "chinese_name LIKE ?",
					new String[] { "%" + keyword + "%" }, null, null, null);
			drugList = new ArrayList();
			while (cursor.moveToNext()) {
				DrugInfo drug = new DrugInfo();
				drug.setId(cursor.getLong(cursor.getColumnIndex("id")));
				drug.setName(cursor.getString(cursor
						.getColumnIndex("chinese_name")));
				drugList.add(drug);
			}
			cursor.close();
		}
		return drugList;
	}

}

package com.belrebex.hospital.zhe2.dao;

/**
 * A doctor's detail, stored in HealthRecord's fields the same way the doctor lists fill them, so
 * that it can be handed on to the doctor screen as a HealthRecord.
 */
public class Doctor extends HealthRecord {
}

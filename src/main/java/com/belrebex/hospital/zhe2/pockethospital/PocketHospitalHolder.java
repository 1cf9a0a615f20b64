/*
 * A final class with no members, holding no state or behaviour.
 */
package com.belrebex.hospital.zhe2.pockethospital;

public final class PocketHospitalHolder {
}

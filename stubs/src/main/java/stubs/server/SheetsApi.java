package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class SheetsApi {
    static void register(HospitalServer server) {
    }
}

package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class RecordsApi {
    static void register(HospitalServer server) {
    }
}

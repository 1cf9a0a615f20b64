package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class TriageApi {
    static void register(HospitalServer server) {
    }
}

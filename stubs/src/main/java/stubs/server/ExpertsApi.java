package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class ExpertsApi {
    static void register(HospitalServer server) {
    }
}

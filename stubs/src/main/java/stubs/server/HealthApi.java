package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class HealthApi {
    static void register(HospitalServer server) {
    }
}

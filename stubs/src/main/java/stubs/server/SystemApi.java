package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class SystemApi {
    static void register(HospitalServer server) {
    }
}

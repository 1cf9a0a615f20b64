package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class QueuingApi {
    static void register(HospitalServer server) {
    }
}

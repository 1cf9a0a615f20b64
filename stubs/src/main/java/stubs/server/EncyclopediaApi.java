package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class EncyclopediaApi {
    static void register(HospitalServer server) {
    }
}

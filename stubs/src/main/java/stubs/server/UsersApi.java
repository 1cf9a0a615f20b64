package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class UsersApi {
    static void register(HospitalServer server) {
    }
}

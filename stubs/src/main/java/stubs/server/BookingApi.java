package stubs.server;

/**
 * Part of the hospital server stand-in (see HospitalServer).
 */
class BookingApi {
    static void register(HospitalServer server) {
    }
}

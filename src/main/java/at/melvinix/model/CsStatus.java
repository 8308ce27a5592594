/*
 * Maps status strings to constants. getCsStatus(String) scans values() in declaration order and
 * returns the first exact, case-sensitive match, falling back to UNKNOWN.
 */
package at.melvinix.model;

public enum CsStatus {

    UNDER_CONSTRUCTION("under_construction"),
    OPERABLE("operable"),
    OPERABLE_NEWMOTION("Operating"),
    INOPERABLE("inoperable"),
    UNKNOWN("u22nknown");

    public final String csStatus;

    CsStatus(String csStatus) {
        this.csStatus = csStatus;
    }

    /**
     * A null or unmatched input, such as "Operable" with a capital O, yields UNKNOWN, since equals
     * is called on each constant's string.
     */
    public static CsStatus getCsStatus(String csStatusString) {
        for (CsStatus c : CsStatus.values()) {
            if (c.getCsStatus().equals(csStatusString)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    public String getCsStatus() {
        return csStatus;
    }

}

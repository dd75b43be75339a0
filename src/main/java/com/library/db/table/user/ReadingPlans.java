/*
 * Plan row whose identity is rpID plus deviceID only.
 */
package com.library.db.table.user;

/**
 * A row of the readingPlans table. A plan is identified by rpID and deviceID, which equals and
 * hashCode use (plans are map keys).
 */
public class ReadingPlans {

    public int rpID;
    public String deviceID;
    public String name;
    public String lastUpdated;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReadingPlans)) {
            return false;
        }
        ReadingPlans other = (ReadingPlans) o;
        // deviceID is compared null-safely: two plans with the same rpID and both deviceIDs null
        // are equal.
        return rpID == other.rpID
                && (deviceID == null ? other.deviceID == null : deviceID.equals(other.deviceID));
    }

    @Override
    public int hashCode() {
        // rpID 4 with a null deviceID hashes to 124; name and lastUpdated never affect identity.
        return 31 * rpID + (deviceID == null ? 0 : deviceID.hashCode());
    }
}

/*
 * Declares get/set pairs for a tag record with its own tagPK string, tied to a user and a note by
 * key strings.
 */
package io.realm;

public interface RealmTagRealmProxyInterface {
    public String realmGet$tagPK();
    public void realmSet$tagPK(String value);
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$notePK();
    public void realmSet$notePK(String value);
    /**
     * The date is held as a String here, unlike the Long dates of the recent-tag record;
     * isUploaded is a nullable Integer.
     */
    public String realmGet$date();
    public void realmSet$date(String value);
    public Integer realmGet$isUploaded();
    public void realmSet$isUploaded(Integer value);
}

/*
 * Declares get/set pairs for a record made of a user key, a name and a date held as a boxed Long.
 */
package io.realm;

public interface RealmRecentPartRealmProxyInterface {
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Long realmGet$date();
    public void realmSet$date(Long value);
}

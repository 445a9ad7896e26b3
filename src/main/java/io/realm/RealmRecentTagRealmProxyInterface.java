/*
 * Same shape as the recent-part accessors, with a value string in place of name; the date is a
 * nullable Long.
 */
package io.realm;

public interface RealmRecentTagRealmProxyInterface {
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public Long realmGet$date();
    public void realmSet$date(Long value);
}

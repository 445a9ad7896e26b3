package io.realm;

/**
 * Accessor contract for a stored string wrapper; pk and value are both nullable Strings.
 */
public interface RealmStringRealmProxyInterface {
    /**
     * pk and value are separate fields; reading or writing one leaves the other as it is.
     */
    public String realmGet$pk();
    public void realmSet$pk(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}

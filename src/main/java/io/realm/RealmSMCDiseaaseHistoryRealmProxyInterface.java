/*
 * Declares get/set pairs for three primitive int fields of a history record; each defaults to zero
 * and is never null.
 */
package io.realm;

public interface RealmSMCDiseaaseHistoryRealmProxyInterface {
    public int realmGet$diseaseMoment();
    public void realmSet$diseaseMoment(int value);
    public int realmGet$diseaseDuration();
    public void realmSet$diseaseDuration(int value);
    public int realmGet$diseaseSeverity();
    public void realmSet$diseaseSeverity(int value);
}

/*
 * Accessor pairs, one realmGet$ and one realmSet$ for each of nine persisted account fields.
 * Realm's proxy classes use them to read and write managed account data.
 */
package io.realm;

import com.obtetro.smcclinical.realm.RealmDevice;
import com.obtetro.smcclinical.realm.RealmUser;

import java.util.Date;

public interface RealmAccountRealmProxyInterface {
    public String realmGet$accountPK();
    public void realmSet$accountPK(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public boolean realmGet$isAralmed();
    public void realmSet$isAralmed(boolean value);
    /**
     * isDiary is a boxed Boolean and so may be null, unlike the primitive isAralmed and lastLogin
     * flags.
     */
    public Boolean realmGet$isDiary();
    public void realmSet$isDiary(Boolean value);
    public boolean realmGet$lastLogin();
    public void realmSet$lastLogin(boolean value);
    public Date realmGet$DiaryDate();
    public void realmSet$DiaryDate(Date value);
    public int realmGet$position();
    public void realmSet$position(int value);
    /**
     * realmUsers and realmDevices hold RealmList links to RealmUser and RealmDevice objects.
     */
    public RealmList<RealmUser> realmGet$realmUsers();
    public void realmSet$realmUsers(RealmList<RealmUser> value);
    public RealmList<RealmDevice> realmGet$realmDevices();
    public void realmSet$realmDevices(RealmList<RealmDevice> value);
}

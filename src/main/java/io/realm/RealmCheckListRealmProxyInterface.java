/*
 * Accessor pairs, one realmGet$ and one realmSet$ for each of twelve persisted daily checklist
 * fields. Realm's proxy classes use them to read and write managed checklist data.
 */
package io.realm;

import com.obtetro.smcclinical.realm.smc.RealmString;

import java.util.Date;

public interface RealmCheckListRealmProxyInterface {
    public int realmGet$dailyCheckListPk();
    public void realmSet$dailyCheckListPk(int value);
    public Date realmGet$representativeDate();
    public void realmSet$representativeDate(Date value);
    public Date realmGet$generatedDate();
    public void realmSet$generatedDate(Date value);
    /**
     * flareUp is a primitive int here, while TimeLineItemCheckList holds it as a nullable Integer.
     */
    public int realmGet$flareUp();
    public void realmSet$flareUp(int value);
    /**
     * The four amounts are stored as double, matching the Double parameters of
     * TimeLineItemCheckList's constructor. That constructor keeps only steroidPill's fractional
     * part.
     */
    public double realmGet$moisturizer();
    public void realmSet$moisturizer(double value);
    public double realmGet$protopic();
    public void realmSet$protopic(double value);
    public double realmGet$steroidCream();
    public void realmSet$steroidCream(double value);
    public double realmGet$steroidPill();
    public void realmSet$steroidPill(double value);
    public RealmList<RealmString> realmGet$moisturizerNames();
    public void realmSet$moisturizerNames(RealmList<RealmString> value);
    public String realmGet$userPK();
    public void realmSet$userPK(String value);
    /**
     * isModified and isUploaded are stored as int, not boolean.
     */
    public int realmGet$isModified();
    public void realmSet$isModified(int value);
    public int realmGet$isUploaded();
    public void realmSet$isUploaded(int value);
}

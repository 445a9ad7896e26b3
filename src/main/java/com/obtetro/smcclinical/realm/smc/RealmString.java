/*
 * Wraps one string value with an optional string key so Realm can store it as an object, for
 * example as an item of RealmCheckList's moisturizerNames list.
 */
package com.obtetro.smcclinical.realm.smc;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {
    String pk;
	String value;

    public RealmString() {
    }

    /**
     * Single-value form that leaves pk null; RealmCheckList uses the two-argument form to keep the
     * moisturizer's key with its name.
     */
    public RealmString(String value) {
        this.value = value;
        this.pk = null;
    }

	public RealmString(String pk, String value) {
		this.pk = pk;
		this.value = value;
	}

    public String getPk() {
        return realmGet$pk();
    }

    public void setPk(String pk) {
        realmSet$pk(pk);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$pk() {
        return pk;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$pk(String pk) {
        this.pk = pk;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}

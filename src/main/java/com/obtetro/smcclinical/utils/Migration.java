/*
 * Upgrades the app's Realm schema one version at a time, starting from the version stored on disk.
 * Each block handles one version and then increments oldVersion, so the blocks run in sequence
 * within a single call. For example, a version-0 database runs all six steps and a version-3
 * database runs the last three. Most added fields are filled on existing rows with transform, so
 * old records get explicit flag values.
 */
package com.obtetro.smcclinical.utils;

import android.support.annotation.NonNull;

import com.obtetro.smcclinical.SMCclinic;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            // Adds birth and gender to users and name to results. Existing rows are not filled
            // here.
            schema.get("RealmUser").addField("birth", String.class).addField("gender", String.class);
            schema.get("RealmResult").addField("name", String.class);

            // New table for precise scans that links to results through a list field, so the
            // RealmResult schema must exist before this call.
            schema.create("RealmPreciseScan")
                    .addField("precisePK", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("userPK", String.class)
                    .addField("measuredDate", Date.class)
                    .addField("timestamp", Date.class)
                    .addField("state", String.class)
                    .addField("skipTime", String.class)
                    .addRealmListField("measureResults", schema.get("RealmResult"));

            // Keyed by name, so each name can appear in only one row.
            schema.create("RealmRecentPart")
                    .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("date", Long.class)
                    .addField("userPK", String.class);

            // Advancing here lets the next block run in the same migration call.
            oldVersion++;
        }

        // Adds upload and modification tracking to several tables and fills it on each existing
        // row with SMCclinic.FALSE.
        if (oldVersion == 1) {
            schema.get("RealmPicture").addField("url", String.class)
                    .addField("isUploaded", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(@NonNull DynamicRealmObject obj) {
                            obj.setString("url", null);
                            obj.setInt("isUploaded", SMCclinic.FALSE);
                        }
                    });


            schema.get("RealmPreciseScan")
                    .addField("isUploaded", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(@NonNull DynamicRealmObject obj) {
                            obj.setInt("isUploaded", SMCclinic.FALSE);
                        }
                    });


            schema.get("RealmResult")
                    .addField("isUploaded", int.class)
                    .addField("isModified", int.class)
                    .addField("mesurementPK", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(@NonNull DynamicRealmObject obj) {
                            obj.setInt("isModified", SMCclinic.FALSE);
                            obj.setInt("isUploaded", SMCclinic.FALSE);

                            // Normalises part on existing results: null becomes CUSTOM, QUICK_SCAN
                            // becomes UNKNOWN, and anything else is upper-cased, so "face" becomes
                            // "FACE". This reads part, so RealmResult must already have that
                            // field.
                            String part = obj.getString("part");

                            if (part == null) {
                                obj.setString("part", "CUSTOM");
                            } else if (part.equals("QUICK_SCAN")) {
                                obj.setString("part", "UNKNOWN");
                            } else {
                                obj.setString("part", part.toUpperCase());
                            }
                        }
                    });

            schema.get("RealmTag")
                    .addField("isUploaded", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(@NonNull DynamicRealmObject obj) {
                            obj.setInt("isUploaded", SMCclinic.FALSE);
                        }
                    });

            // No transform here; lastSyncDate is filled for all users later, in the version-3
            // step.
            schema.get("RealmUser")
                    .addField("lastSyncDate", Date.class);

            schema.get("RealmNote")
                    .addField("isUploaded", int.class)
                    .addField("isModified", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(@NonNull DynamicRealmObject obj) {
                            obj.setInt("isUploaded", SMCclinic.FALSE);
                            obj.setInt("isModified", SMCclinic.FALSE);
                        }
                    });

            // Table of picture URIs keyed by Uri, so each URI is stored once.
            schema.create("RealmDeletePicture")
                    .addField("Uri", String.class, FieldAttribute.PRIMARY_KEY);

            oldVersion++;
        }

        // Only adds indexes on existing date fields; no row data changes in this step.
        if (oldVersion == 2) {
            schema.get("RealmPicture")
                    .addIndex("date");

            schema.get("RealmPreciseScan")
                    .addIndex("measuredDate");

            schema.get("RealmResult")
                    .addIndex("measuredDate");

            schema.get("RealmNote")
                    .addIndex("date");

            oldVersion++;
        }

        if (oldVersion == 3) {
            schema.get("RealmPreciseScan")
                    .addField("isModified", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(@NonNull DynamicRealmObject obj) {
                            obj.setInt("isModified", SMCclinic.FALSE);
                        }
                    });

            
            // Overwrites lastSyncDate on every user with the same fixed value from
            // SMCclinic.getDate, including users that already had one.
            schema.get("RealmUser")
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {

                        obj.setDate("lastSyncDate", SMCclinic.getDate(2016,2,15,9,30,0));
                    }
                });

            oldVersion ++;
        }

        // Existing users get order 1 and have isSelected and sensitive set to 0, so all of them
        // start with the same order. sensitivetoStirng, pictureUrl and pictureUri are not filled.
        if (oldVersion == 4) {
            schema.get("RealmUser")
                    .addField("sensitivetoStirng", String.class)
                    .addField("isSelected", int.class)
                    .addField("pictureUrl", String.class)
                    .addField("pictureUri", String.class)
                    .addField("sensitive", int.class)
                    .addField("order", int.class)
                    .addIndex("order")
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("isSelected", 0);
                            obj.setInt("order", 1);
                            obj.setInt("sensitive", 0);
                        }
                    });

            // Existing accounts get position 0.
            schema.get("RealmAccount").addField("position", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("position", 0);
                        }
                    });

            oldVersion++;
        }

        // Creates the daily checklist table keyed by an int. It is new, so there are no existing
        // rows to fill.
        if (oldVersion == 5) {
            schema.create("RealmCheckList")
                    .addField("dailyCheckListPk", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("moisturizer", double.class)
                    .addField("protopic", double.class)
                    .addField("steroidCream", double.class)
                    .addField("steroidPill", double.class)
                    .addField("flareUp", int.class)
                    .addField("generatedDate", Date.class)
                    .addField("isModified", int.class)
                    .addField("isUploaded", int.class);

            // Leaves oldVersion at 6; a further schema change needs its own block after this one.
            oldVersion++;
        }

    }
}

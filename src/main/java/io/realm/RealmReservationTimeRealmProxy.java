/*
 * Maps one stored record type onto a Realm table of eleven columns: an int primary key timePk, a
 * nullable Date time, non-nullable booleans isChecked and sun through sat, and a nullable String
 * userPk. Instances of the proxy subclass route every getter and setter through a ProxyState that
 * holds the Realm and row they are bound to, indexing columns by number from a column-info object.
 * Static helpers create or check the table schema, build managed objects from a JSONObject or a
 * JsonReader stream, and bring unmanaged objects in through copyOrUpdate, copy and update. They
 * also write rows directly through native table calls in insert and insertOrUpdate, and produce
 * detached unmanaged copies. validateTable builds the column-info object only after the stored
 * schema passes its checks.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obtetro.smcclinical.realm.smc.RealmReservationTime;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmReservationTimeRealmProxy extends com.obtetro.smcclinical.realm.smc.RealmReservationTime
    implements RealmObjectProxy, RealmReservationTimeRealmProxyInterface {

    /**
     * Holds the position of each of the eleven columns in the stored table, looked up once by name
     * so that accessors can index by number. The constructor resolves each name with
     * getValidColumnIndex against the given path and table, then hands the full name-to-index map
     * to the base class through setIndicesMap.
     */
    static final class RealmReservationTimeColumnInfo extends ColumnInfo {
        /**
         * Every index is final and fixed at construction, so if the table's column layout changes,
         * a new instance has to be built; adding a column means adding both a field here and a map
         * entry in the constructor.
         */
        public final long timePkIndex;
        public final long timeIndex;
        public final long isCheckedIndex;
        public final long sunIndex;
        public final long monIndex;
        public final long tueIndex;
        public final long wedIndex;
        public final long thuIndex;
        public final long friIndex;
        public final long satIndex;
        public final long userPkIndex;

        RealmReservationTimeColumnInfo(String path, Table table) {
            // An initial capacity of 11 matches the number of entries put below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.timePkIndex = getValidColumnIndex(path, table, "RealmReservationTime", "timePk");
            indicesMap.put("timePk", this.timePkIndex);

            this.timeIndex = getValidColumnIndex(path, table, "RealmReservationTime", "time");
            indicesMap.put("time", this.timeIndex);

            this.isCheckedIndex = getValidColumnIndex(path, table, "RealmReservationTime", "isChecked");
            indicesMap.put("isChecked", this.isCheckedIndex);

            this.sunIndex = getValidColumnIndex(path, table, "RealmReservationTime", "sun");
            indicesMap.put("sun", this.sunIndex);

            this.monIndex = getValidColumnIndex(path, table, "RealmReservationTime", "mon");
            indicesMap.put("mon", this.monIndex);

            this.tueIndex = getValidColumnIndex(path, table, "RealmReservationTime", "tue");
            indicesMap.put("tue", this.tueIndex);

            this.wedIndex = getValidColumnIndex(path, table, "RealmReservationTime", "wed");
            indicesMap.put("wed", this.wedIndex);

            this.thuIndex = getValidColumnIndex(path, table, "RealmReservationTime", "thu");
            indicesMap.put("thu", this.thuIndex);

            this.friIndex = getValidColumnIndex(path, table, "RealmReservationTime", "fri");
            indicesMap.put("fri", this.friIndex);

            this.satIndex = getValidColumnIndex(path, table, "RealmReservationTime", "sat");
            indicesMap.put("sat", this.satIndex);

            this.userPkIndex = getValidColumnIndex(path, table, "RealmReservationTime", "userPk");
            indicesMap.put("userPk", this.userPkIndex);

            // Registers the name-keyed lookup with the base class; it mirrors the typed fields
            // above, so the two must stay in step.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions read by every accessor; the constructor casts them from the generic
     * ColumnInfo it receives.
     */
    private final RealmReservationTimeColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy reads and writes. Both are attached after construction
     * through setRealm$realm and setRow$realm, as createOrUpdateUsingJsonObject and copyOrUpdate
     * do when they bind a proxy to an existing row.
     */
    private final ProxyState proxyState;
    /**
     * Field names in declaration order, filled once in the static block and wrapped unmodifiable
     * so getFieldNames can return the same list each time without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("timePk");
        fieldNames.add("time");
        fieldNames.add("isChecked");
        fieldNames.add("sun");
        fieldNames.add("mon");
        fieldNames.add("tue");
        fieldNames.add("wed");
        fieldNames.add("thu");
        fieldNames.add("fri");
        fieldNames.add("sat");
        fieldNames.add("userPk");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires a RealmReservationTimeColumnInfo; any other ColumnInfo subclass throws
     * ClassCastException here. The new proxy has no Realm or row yet, so its accessors can't be
     * used until its ProxyState is given both.
     */
    RealmReservationTimeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmReservationTimeColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.obtetro.smcclinical.realm.smc.RealmReservationTime>(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class, this);
    }

    @SuppressWarnings("cast")
    public int realmGet$timePk() {
        // Each accessor first calls checkIfValid on the bound Realm, so an unusable Realm instance
        // fails here, before the row is read or written.
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a 64-bit integer and the cast keeps the low 32 bits, so a stored value
        // beyond int range wraps: 4294967297 would read back as 1. Values written through
        // realmSet$timePk always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.timePkIndex);
    }

    public void realmSet$timePk(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // Widened to long for storage, so every int value round-trips unchanged through the getter
        // above.
        proxyState.getRow$realm().setLong(columnInfo.timePkIndex, (long) value);
    }

    public Date realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        // The time column is nullable, so isNull is checked first and an empty cell yields null
        // instead of a Date.
        return proxyState.getRow$realm().isNull(columnInfo.timeIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.timeIndex);
    }

    public void realmSet$time(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell with setNull instead of calling setDate; initTable creates this
        // column NULLABLE and validateTable requires that, so the write is accepted.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.timeIndex, (java.util.Date) value);
    }

    public boolean realmGet$isChecked() {
        proxyState.getRealm$realm().checkIfValid();
        // isChecked and the sun through sat columns are non-nullable booleans, so these getters
        // read the value directly with no null branch.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCheckedIndex);
    }

    public void realmSet$isChecked(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        // The parameter is a primitive boolean, so the boolean setters need no null branch, unlike
        // realmSet$time and realmSet$userPk.
        proxyState.getRow$realm().setBoolean(columnInfo.isCheckedIndex, value);
    }

    public boolean realmGet$sun() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sunIndex);
    }

    public void realmSet$sun(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.sunIndex, value);
    }

    public boolean realmGet$mon() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.monIndex);
    }

    public void realmSet$mon(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.monIndex, value);
    }

    public boolean realmGet$tue() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tueIndex);
    }

    public void realmSet$tue(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.tueIndex, value);
    }

    public boolean realmGet$wed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.wedIndex);
    }

    public void realmSet$wed(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.wedIndex, value);
    }

    public boolean realmGet$thu() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.thuIndex);
    }

    public void realmSet$thu(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.thuIndex, value);
    }

    public boolean realmGet$fri() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.friIndex);
    }

    public void realmSet$fri(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.friIndex, value);
    }

    public boolean realmGet$sat() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.satIndex);
    }

    public void realmSet$sat(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.satIndex, value);
    }

    public String realmGet$userPk() {
        proxyState.getRealm$realm().checkIfValid();
        // Read without an isNull check, unlike realmGet$time.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userPkIndex);
    }

    public void realmSet$userPk(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null is written with setNull, the same pattern as realmSet$time, since userPk is created
        // NULLABLE.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userPkIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userPkIndex, (String) value);
    }

    /**
     * When the transaction lacks the table, creates it with eleven columns in the order of
     * FIELD_NAMES and returns it; when it exists, returns it without checking its columns, which
     * is left to validateTable. Nullability follows the field type: the int and boolean columns
     * are NOT_NULLABLE, while the Date and String columns are NULLABLE.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmReservationTime")) {
            // Reached only when hasTable returned false, so the table obtained here is the one
            // that the columns below are added to.
            Table table = transaction.getTable("class_RealmReservationTime");
            table.addColumn(RealmFieldType.INTEGER, "timePk", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DATE, "time", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isChecked", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "sun", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "mon", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "tue", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "wed", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "thu", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "fri", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "sat", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "userPk", Table.NULLABLE);
            // timePk gets a search index and is then made the primary key; validateTable later
            // rejects a file in which either is missing.
            table.addSearchIndex(table.getColumnIndex("timePk"));
            table.setPrimaryKey("timePk");
            return table;
        }
        // An existing table is returned as it stands, even if its columns differ from the ones
        // above.
        return transaction.getTable("class_RealmReservationTime");
    }

    /**
     * Checks that the stored table matches this class and returns the resolved column positions,
     * throwing RealmMigrationNeededException at the first mismatch. The order is: the table
     * exists, there are exactly 11 columns, and then for each field its presence, type and
     * nullability. For timePk, the primary key and search index are also checked.
     */
    public static RealmReservationTimeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmReservationTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmReservationTime' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmReservationTime");
        final long columnCount = table.getColumnCount();
        // An exact count is required, so an extra column fails even when all eleven expected ones
        // are present: a table of 12 columns throws with "expected 11 but was 12".
        if (columnCount != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + columnCount);
        }
        // Builds a name-to-type map from the stored table, so each field below is checked by name,
        // wherever its column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability checks below read column
        // positions from it.
        final RealmReservationTimeColumnInfo columnInfo = new RealmReservationTimeColumnInfo(transaction.getPath(), table);

        // Each field is checked in the same three steps: is the name present, is the stored
        // RealmFieldType right, and is its nullability right.
        if (!columnTypes.containsKey("timePk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'timePk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The stored type must be INTEGER for the int field; any other RealmFieldType fails even
        // if the name matches.
        if (columnTypes.get("timePk") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'timePk' in existing Realm file.");
        }
        // A nullable timePk column is accepted only when no row actually holds null in it; a null
        // found there throws IllegalStateException, not a migration exception.
        if (table.isColumnNullable(columnInfo.timePkIndex)) {
            if (table.findFirstNull(columnInfo.timePkIndex) != TableOrView.NO_MATCH) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'timePk'. Either maintain the same type for primary key field 'timePk', or remove the object with null value before migration.");
            }
        }
        // Compares the table's primary key column with timePk's position, so a key on any other
        // column, or no key at all, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("timePk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'timePk' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on timePk is required in addition to the primary key.
        if (!table.hasSearchIndex(table.getColumnIndex("timePk"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'timePk' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'time' in existing Realm file.");
        }
        // time must be nullable to match the Date field, so a non-nullable DATE column throws
        // here.
        if (!table.isColumnNullable(columnInfo.timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'time' is required. Either set @Required to field 'time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isChecked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isChecked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isChecked") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isChecked' in existing Realm file.");
        }
        // isChecked and each of sun through sat must be non-nullable BOOLEAN columns, matching
        // primitive boolean fields; a nullable one throws with a hint to use the boxed type.
        if (table.isColumnNullable(columnInfo.isCheckedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isChecked' does support null values in the existing Realm file. Use corresponding boxed type for field 'isChecked' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sun")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sun' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sun") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'sun' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sunIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sun' does support null values in the existing Realm file. Use corresponding boxed type for field 'sun' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mon") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mon' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.monIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mon' does support null values in the existing Realm file. Use corresponding boxed type for field 'mon' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tue") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'tue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.tueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tue' does support null values in the existing Realm file. Use corresponding boxed type for field 'tue' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("wed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'wed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("wed") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'wed' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.wedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'wed' does support null values in the existing Realm file. Use corresponding boxed type for field 'wed' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thu")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thu' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thu") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'thu' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.thuIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'thu' does support null values in the existing Realm file. Use corresponding boxed type for field 'thu' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fri")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fri' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fri") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'fri' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.friIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fri' does support null values in the existing Realm file. Use corresponding boxed type for field 'fri' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sat") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'sat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.satIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sat' does support null values in the existing Realm file. Use corresponding boxed type for field 'sat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userPk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userPk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userPk") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userPk' in existing Realm file.");
        }
        // userPk follows the same rule as time: a STRING column that must be nullable.
        if (!table.isColumnNullable(columnInfo.userPkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userPk' is required. Either set @Required to field 'userPk' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check above has passed.
        return columnInfo;
    }

    /**
     * The stored table name, with the class_ prefix that initTable and validateTable also use.
     */
    public static String getTableName() {
        return "class_RealmReservationTime";
    }

    /**
     * Returns the shared unmodifiable list, so callers can't add or remove names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns a JSONObject into a managed object. With update true, it first looks for a row whose
     * timePk equals the JSON value and binds a fresh proxy to it. Otherwise, or when no row
     * matches, it creates a new object. Then every key present in the JSON is written, and absent
     * keys leave their field as it was. Example: {"timePk":5,"mon":true} with update true and an
     * existing row 5 changes only mon on that row.
     */
    @SuppressWarnings("cast")
    public static com.obtetro.smcclinical.realm.smc.RealmReservationTime createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.obtetro.smcclinical.realm.smc.RealmReservationTime obj = null;
        if (update) {
            Table table = realm.getTable(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
            // The key column comes from the table itself, so the lookup follows whatever column
            // the table declares as primary key.
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // In org.json, isNull is true both for a missing key and for an explicit JSON null, so
            // either case leaves rowIndex at NO_MATCH and falls through to creating a new object.
            if (!json.isNull("timePk")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("timePk"));
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // Binds the found row by hand: a proxy is built from the schema's column info, and
                // its state is then given this Realm and the unchecked row.
                obj = new RealmReservationTimeRealmProxy(realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false, or when the lookup found no row.
        if (obj == null) {
            // Three creation cases: a present, non-null timePk is passed to createObject as the
            // key; a present null is passed as null; an absent key calls createObject with no key.
            if (json.has("timePk")) {
                if (json.isNull("timePk")) {
                    obj = (com.obtetro.smcclinical.realm.smc.RealmReservationTime) realm.createObject(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class, null);
                } else {
                    obj = (com.obtetro.smcclinical.realm.smc.RealmReservationTime) realm.createObject(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class, json.getInt("timePk"));
                }
            } else {
                obj = (com.obtetro.smcclinical.realm.smc.RealmReservationTime) realm.createObject(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
            }
        }
        // A JSON null for timePk is rejected with IllegalArgumentException; a number is narrowed
        // to int by getInt before being stored again.
        if (json.has("timePk")) {
            if (json.isNull("timePk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timePk' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$timePk((int) json.getInt("timePk"));
            }
        }
        // time accepts three forms: a JSON null clears it, a String is parsed by
        // JsonUtils.stringToDate, and any other value is read with getLong as milliseconds since
        // the epoch, so 0 gives the epoch instant itself.
        if (json.has("time")) {
            if (json.isNull("time")) {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$time(null);
            } else {
                // get returns the raw value, so its runtime type decides which parse path runs
                // below.
                Object timestamp = json.get("time");
                if (timestamp instanceof String) {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$time(new Date(json.getLong("time")));
                }
            }
        }
        // Each boolean key that is present must be non-null, or IllegalArgumentException is
        // thrown; fields written earlier in this method stay written.
        if (json.has("isChecked")) {
            if (json.isNull("isChecked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isChecked' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$isChecked((boolean) json.getBoolean("isChecked"));
            }
        }
        if (json.has("sun")) {
            if (json.isNull("sun")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sun' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$sun((boolean) json.getBoolean("sun"));
            }
        }
        if (json.has("mon")) {
            if (json.isNull("mon")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mon' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$mon((boolean) json.getBoolean("mon"));
            }
        }
        if (json.has("tue")) {
            if (json.isNull("tue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tue' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$tue((boolean) json.getBoolean("tue"));
            }
        }
        if (json.has("wed")) {
            if (json.isNull("wed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wed' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$wed((boolean) json.getBoolean("wed"));
            }
        }
        if (json.has("thu")) {
            if (json.isNull("thu")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'thu' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$thu((boolean) json.getBoolean("thu"));
            }
        }
        if (json.has("fri")) {
            if (json.isNull("fri")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fri' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$fri((boolean) json.getBoolean("fri"));
            }
        }
        if (json.has("sat")) {
            if (json.isNull("sat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sat' to null.");
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$sat((boolean) json.getBoolean("sat"));
            }
        }
        // userPk accepts a JSON null, which clears the cell, or a value read with getString.
        if (json.has("userPk")) {
            if (json.isNull("userPk")) {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$userPk(null);
            } else {
                ((RealmReservationTimeRealmProxyInterface) obj).realmSet$userPk((String) json.getString("userPk"));
            }
        }
        // The object returned is managed in this Realm, whether it was found by key or newly
        // created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created managed object, with no
     * primary-key lookup and no update path. Keys are applied in the order they appear in the
     * stream, and a repeated key overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    public static com.obtetro.smcclinical.realm.smc.RealmReservationTime createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before any key is read, so timePk is set from the stream afterwards instead of
        // being given to createObject.
        final com.obtetro.smcclinical.realm.smc.RealmReservationTime obj = realm.createObject(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("timePk")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token before the exception is thrown, so the
                    // reader has moved past it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timePk' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$timePk((int) reader.nextInt());
                }
            } else if (name.equals("time")) {
                // Three token kinds are handled: NULL clears time, NUMBER is taken as epoch
                // milliseconds, and anything else is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only a value greater than -1 is stored. A number such as -5 is consumed from
                    // the stream, but the field is left unchanged.
                    if (timestamp > -1) {
                        ((RealmReservationTimeRealmProxyInterface) obj).realmSet$time(new Date(timestamp));
                    }
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isChecked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isChecked' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$isChecked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sun")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sun' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$sun((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mon' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$mon((boolean) reader.nextBoolean());
                }
            } else if (name.equals("tue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'tue' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$tue((boolean) reader.nextBoolean());
                }
            } else if (name.equals("wed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wed' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$wed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("thu")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'thu' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$thu((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fri")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fri' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$fri((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sat' to null.");
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$sat((boolean) reader.nextBoolean());
                }
            } else if (name.equals("userPk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$userPk(null);
                } else {
                    ((RealmReservationTimeRealmProxyInterface) obj).realmSet$userPk((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their value, so extra fields in the JSON
                // don't stop the parse.
                reader.skipValue();
            }
        }
        // endObject needs the closing brace, so the whole object has been consumed before the
        // result is returned.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. It returns the object unchanged if it already belongs to a
     * Realm at the same path, and returns the earlier result if the cache already holds it.
     * Otherwise, with update true and an existing row for its timePk, it updates that row; in
     * every other case it copies into a new row. An object bound to a Realm on another thread is
     * rejected before any of this.
     */
    public static com.obtetro.smcclinical.realm.smc.RealmReservationTime copyOrUpdate(Realm realm, com.obtetro.smcclinical.realm.smc.RealmReservationTime object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check runs before the same-path check, so an object from another thread's
        // instance of this same file is rejected, not returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already at this path needs no copy, so it is returned without touching the
        // cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to their managed results, so an object reached twice
        // during one copy maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.obtetro.smcclinical.realm.smc.RealmReservationTime) cachedRealmObject;
        }
        com.obtetro.smcclinical.realm.smc.RealmReservationTime realmObject = null;
        // canUpdate starts as the caller's flag and is cleared when no row holds the key, which
        // sends the object to copy instead of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source object's timePk against the table's primary key column.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmReservationTimeRealmProxyInterface) object).realmGet$timePk());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new RealmReservationTimeRealmProxy(realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The bound proxy is cached before update runs, just as copy caches a new row
                // right after creating it.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update skips timePk, since the row was found by that same key.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's timePk and writes all eleven fields into it,
     * returning the cached result instead if this source was handled before.
     */
    public static com.obtetro.smcclinical.realm.smc.RealmReservationTime copy(Realm realm, com.obtetro.smcclinical.realm.smc.RealmReservationTime newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.obtetro.smcclinical.realm.smc.RealmReservationTime) cachedRealmObject;
        } else {
            // The key is given at creation, so the row carries its primary key before the other
            // fields are set.
            com.obtetro.smcclinical.realm.smc.RealmReservationTime realmObject = realm.createObject(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class, ((RealmReservationTimeRealmProxyInterface) newObject).realmGet$timePk());
            // Cached right after creation and before the fields are copied.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$timePk(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$timePk());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$time(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$time());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$isChecked(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$isChecked());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$sun(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$sun());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$mon(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$mon());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$tue(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$tue());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$wed(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$wed());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$thu(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$thu());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$fri(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$fri());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$sat(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$sat());
            ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$userPk(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$userPk());
            return realmObject;
        }
    }

    /**
     * Writes an object straight into the native table and returns its row index, without building
     * a proxy. An object already managed at this Realm's path simply returns its own row index. A
     * timePk that already exists raises a duplicate-key exception, which is where this differs
     * from insertOrUpdate.
     */
    public static long insert(Realm realm, com.obtetro.smcclinical.realm.smc.RealmReservationTime object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        // The native calls below take this pointer plus explicit column and row indices, instead
        // of going through a proxy's accessors.
        long tableNativePtr = table.getNativeTablePointer();
        RealmReservationTimeColumnInfo columnInfo = (RealmReservationTimeColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = TableOrView.NO_MATCH;
        // The int key is boxed here; nativeFindFirstInt below finds the first row whose key column
        // holds it.
        Integer primaryKeyValue = ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk());
        }
        if (rowIndex == TableOrView.NO_MATCH) {
            // Adds one empty row and returns its index; the key is written first, then the other
            // columns.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface) object).realmGet$timePk());
            }
        } else {
            // A match means the key is already taken, so insert refuses to overwrite that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is recorded in the cache before its fields are written.
        cache.put(object, rowIndex);
        Date realmGet$time = ((RealmReservationTimeRealmProxyInterface)object).realmGet$time();
        // A null time is skipped, leaving the new row's time cell as it was; insertOrUpdate writes
        // an explicit null instead.
        if (realmGet$time != null) {
            // getTime yields epoch milliseconds, which nativeSetTimestamp stores in the time
            // column.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.getTime());
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$isChecked());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sunIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sun());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.monIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$mon());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tueIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$tue());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.wedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$wed());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.thuIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$thu());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.friIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$fri());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.satIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sat());
        String realmGet$userPk = ((RealmReservationTimeRealmProxyInterface)object).realmGet$userPk();
        // A null userPk is likewise skipped, so no string is written for it.
        if (realmGet$userPk != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userPkIndex, rowIndex, realmGet$userPk);
        }
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as the single insert, but looks up the table, native pointer,
     * column info and key column once for the whole iterator. Elements already in the cache are
     * skipped, and elements already managed at this path only record their own row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmReservationTimeColumnInfo columnInfo = (RealmReservationTimeColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.obtetro.smcclinical.realm.smc.RealmReservationTime object = null;
        while (objects.hasNext()) {
            object = (com.obtetro.smcclinical.realm.smc.RealmReservationTime) objects.next();
            // An element already in the cache, such as the same object repeated in the iterator,
            // is written only once and never reaches the duplicate-key check.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = TableOrView.NO_MATCH;
            Integer primaryKeyValue = ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk());
            }
            if (rowIndex == TableOrView.NO_MATCH) {
                rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                if (primaryKeyValue != null) {
                    Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface) object).realmGet$timePk());
                }
            } else {
                // The exception stops the loop; rows added for earlier elements are not removed by
                // this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Date realmGet$time = ((RealmReservationTimeRealmProxyInterface)object).realmGet$time();
            if (realmGet$time != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.getTime());
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$isChecked());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sunIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sun());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.monIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$mon());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tueIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$tue());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.wedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$wed());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.thuIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$thu());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.friIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$fri());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.satIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sat());
            String realmGet$userPk = ((RealmReservationTimeRealmProxyInterface)object).realmGet$userPk();
            if (realmGet$userPk != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userPkIndex, rowIndex, realmGet$userPk);
            }
        }
    }

    /**
     * Works like the single insert, except that a matching timePk reuses that row and overwrites
     * all of its other columns, while no match adds a row. Nullable fields are always written, as
     * null when empty, so a reused row loses any old value. Example: an existing row 5 with time
     * set, written from an object whose time is null, ends with time null.
     */
    public static long insertOrUpdate(Realm realm, com.obtetro.smcclinical.realm.smc.RealmReservationTime object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmReservationTimeColumnInfo columnInfo = (RealmReservationTimeColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = TableOrView.NO_MATCH;
        Integer primaryKeyValue = ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk());
        }
        // There is no else branch: a row that already holds the key is simply reused.
        if (rowIndex == TableOrView.NO_MATCH) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface) object).realmGet$timePk());
            }
        }
        cache.put(object, rowIndex);
        Date realmGet$time = ((RealmReservationTimeRealmProxyInterface)object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.getTime());
        } else {
            // An explicit null, so that an earlier time on a reused row does not survive the
            // update.
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$isChecked());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sunIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sun());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.monIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$mon());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tueIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$tue());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.wedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$wed());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.thuIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$thu());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.friIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$fri());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.satIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sat());
        String realmGet$userPk = ((RealmReservationTimeRealmProxyInterface)object).realmGet$userPk();
        if (realmGet$userPk != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userPkIndex, rowIndex, realmGet$userPk);
        } else {
            // An explicit null for userPk, for the same reason as time above.
            Table.nativeSetNull(tableNativePtr, columnInfo.userPkIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate: table, pointer, column info and key column are looked up
     * once, cached elements are skipped, and every other element is written with the single
     * insertOrUpdate rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmReservationTimeColumnInfo columnInfo = (RealmReservationTimeColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.smc.RealmReservationTime.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.obtetro.smcclinical.realm.smc.RealmReservationTime object = null;
        while (objects.hasNext()) {
            object = (com.obtetro.smcclinical.realm.smc.RealmReservationTime) objects.next();
            // Skipping cached elements writes a repeated object only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = TableOrView.NO_MATCH;
            Integer primaryKeyValue = ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$timePk());
            }
            if (rowIndex == TableOrView.NO_MATCH) {
                rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                if (primaryKeyValue != null) {
                    Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface) object).realmGet$timePk());
                }
            }
            // The reused or newly added row is cached before its columns are written.
            cache.put(object, rowIndex);
            Date realmGet$time = ((RealmReservationTimeRealmProxyInterface)object).realmGet$time();
            if (realmGet$time != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.getTime());
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$isChecked());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sunIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sun());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.monIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$mon());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tueIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$tue());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.wedIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$wed());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.thuIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$thu());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.friIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$fri());
            Table.nativeSetBoolean(tableNativePtr, columnInfo.satIndex, rowIndex, ((RealmReservationTimeRealmProxyInterface)object).realmGet$sat());
            String realmGet$userPk = ((RealmReservationTimeRealmProxyInterface)object).realmGet$userPk();
            if (realmGet$userPk != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userPkIndex, rowIndex, realmGet$userPk);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userPkIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy holding the current field values, and returns null when the input
     * is null or currentDepth exceeds maxDepth. The cache records, for each source, the copy and
     * the smallest depth it was reached at. A repeat at that depth or deeper returns the cached
     * copy as it is, while a repeat reached shallower refills the same copy and lowers minDepth.
     * Example: first seen at depth 2 and then at depth 1, the copy is refilled and minDepth
     * becomes 1.
     */
    public static com.obtetro.smcclinical.realm.smc.RealmReservationTime createDetachedCopy(com.obtetro.smcclinical.realm.smc.RealmReservationTime realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.obtetro.smcclinical.realm.smc.RealmReservationTime unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.obtetro.smcclinical.realm.smc.RealmReservationTime)cachedObject.object;
            }
            unmanagedObject = (com.obtetro.smcclinical.realm.smc.RealmReservationTime)cachedObject.object;
            // Records the shallower depth before the fields are refilled below, so later visits at
            // depth 1 or deeper reuse this copy.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.obtetro.smcclinical.realm.smc.RealmReservationTime();
            // Cached before the fields are filled, paired with the depth at which it was created.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$timePk(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$timePk());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$time(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$time());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$isChecked(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$isChecked());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$sun(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$sun());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$mon(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$mon());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$tue(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$tue());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$wed(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$wed());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$thu(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$thu());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$fri(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$fri());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$sat(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$sat());
        ((RealmReservationTimeRealmProxyInterface) unmanagedObject).realmSet$userPk(((RealmReservationTimeRealmProxyInterface) realmObject).realmGet$userPk());
        return unmanagedObject;
    }

    /**
     * Copies every field except timePk from newObject onto the row-bound realmObject, writing
     * through its proxy setters, and returns realmObject. timePk is left out because the row was
     * found by that key.
     */
    static com.obtetro.smcclinical.realm.smc.RealmReservationTime update(Realm realm, com.obtetro.smcclinical.realm.smc.RealmReservationTime realmObject, com.obtetro.smcclinical.realm.smc.RealmReservationTime newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$time(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$time());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$isChecked(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$isChecked());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$sun(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$sun());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$mon(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$mon());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$tue(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$tue());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$wed(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$wed());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$thu(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$thu());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$fri(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$fri());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$sat(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$sat());
        ((RealmReservationTimeRealmProxyInterface) realmObject).realmSet$userPk(((RealmReservationTimeRealmProxyInterface) newObject).realmGet$userPk());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text, so no getter runs against a row that can no longer
        // be read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the shape RealmReservationTime = [{timePk:5},{time:null},...,{userPk:null}],
        // with a null time or userPk printed as the text null.
        StringBuilder stringBuilder = new StringBuilder("RealmReservationTime = [");
        stringBuilder.append("{timePk:");
        stringBuilder.append(realmGet$timePk());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isChecked:");
        stringBuilder.append(realmGet$isChecked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sun:");
        stringBuilder.append(realmGet$sun());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mon:");
        stringBuilder.append(realmGet$mon());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tue:");
        stringBuilder.append(realmGet$tue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wed:");
        stringBuilder.append(realmGet$wed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thu:");
        stringBuilder.append(realmGet$thu());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fri:");
        stringBuilder.append(realmGet$fri());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sat:");
        stringBuilder.append(realmGet$sat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userPk:");
        stringBuilder.append(realmGet$userPk() != null ? realmGet$userPk() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Returns the state holding this proxy's Realm and row, which the static helpers use to
        // bind proxies and to read row indices.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, table name and row index, so two proxies on the
        // same row hash alike, consistent with equals, while field values take no part.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its two halves; for row 7 the high half
        // is 0, so the term is 7.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so only an object of exactly this
        // proxy class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        RealmReservationTimeRealmProxy aRealmReservationTime = (RealmReservationTimeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmReservationTime.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, while one null and one non-null
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmReservationTime.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // After path and table name match, the row index decides, so two proxies are equal exactly
        // when they point at the same row of the same table in the same file.
        if (proxyState.getRow$realm().getIndex() != aRealmReservationTime.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

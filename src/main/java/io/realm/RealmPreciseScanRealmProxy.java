/*
 * Binds the RealmPreciseScan model to rows of the class_RealmPreciseScan table in a Realm
 * database. Each field accessor first checks that the owning Realm is still valid, then reads or
 * writes one column of the proxy's row. Column positions are resolved once into
 * RealmPreciseScanColumnInfo, which validateTable builds after checking the stored schema against
 * the nine expected columns; initTable creates the table when it is absent. Static helpers bring
 * data in from JSON objects or streams, by copying objects (copyOrUpdate, copy, update), or by
 * writing through native table calls (insert, insertOrUpdate), while createDetachedCopy copies
 * data out into unmanaged objects. The measureResults list links to RealmResult rows, and the
 * copy, insert, JSON and detach paths hand each element to RealmResultRealmProxy with a shared
 * identity cache, so an object reached twice maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one stored row. The overridden realmGet$/realmSet$ accessors go through
 * proxyState rather than the inherited fields. A proxy is built with a column-info object taken
 * from the Realm schema, then has its Realm and row set by the caller, as
 * createOrUpdateUsingJsonObject and copyOrUpdate do straight after construction.
 */
public class RealmPreciseScanRealmProxy extends RealmPreciseScan
        implements RealmObjectProxy, RealmPreciseScanRealmProxyInterface {

    /**
     * Caches the column index of each of the nine fields, so accessors never look a column up by
     * name on each read or write. Every index is also recorded under its field name in a map
     * handed to setIndicesMap.
     */
    static final class RealmPreciseScanColumnInfo extends ColumnInfo {

        /**
         * Each index is final and set once in the constructor, so a ColumnInfo describes the table
         * layout at the moment it was built.
         */
        public final long precisePKIndex;
        public final long userPKIndex;
        public final long measuredDateIndex;
        public final long timestampIndex;
        public final long stateIndex;
        public final long skipTimeIndex;
        public final long measureResultsIndex;
        public final long isUploadedIndex;
        public final long isModifiedIndex;

        /**
         * The path and table are passed to getValidColumnIndex together with the model name and
         * each field name, one lookup per field in the same order as FIELD_NAMES.
         */
        RealmPreciseScanColumnInfo(String path, Table table) {
            // The map is sized for nine entries, one for each field recorded below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.precisePKIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "precisePK");
            indicesMap.put("precisePK", this.precisePKIndex);

            this.userPKIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "userPK");
            indicesMap.put("userPK", this.userPKIndex);

            this.measuredDateIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "measuredDate");
            indicesMap.put("measuredDate", this.measuredDateIndex);

            this.timestampIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "timestamp");
            indicesMap.put("timestamp", this.timestampIndex);

            this.stateIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "state");
            indicesMap.put("state", this.stateIndex);

            this.skipTimeIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "skipTime");
            indicesMap.put("skipTime", this.skipTimeIndex);

            this.measureResultsIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "measureResults");
            indicesMap.put("measureResults", this.measureResultsIndex);

            this.isUploadedIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "isUploaded");
            indicesMap.put("isUploaded", this.isUploadedIndex);

            this.isModifiedIndex = getValidColumnIndex(path, table, "RealmPreciseScan", "isModified");
            indicesMap.put("isModified", this.isModifiedIndex);

            // The map is handed over only after all nine indices are in it.
            setIndicesMap(indicesMap);
        }

    }

    /**
     * Column indices cast from the generic ColumnInfo given to the constructor, so column info for
     * any other model fails at construction with ClassCastException.
     */
    private final RealmPreciseScanColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy is bound to; every accessor reads both from here, so
     * they must be set before any field is touched.
     */
    private final ProxyState proxyState;
    /**
     * Field names in declaration order, built once in the static block and wrapped as
     * unmodifiable, so getFieldNames can return the same list to every caller without it being
     * changed.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("precisePK");
        fieldNames.add("userPK");
        fieldNames.add("measuredDate");
        fieldNames.add("timestamp");
        fieldNames.add("state");
        fieldNames.add("skipTime");
        fieldNames.add("measureResults");
        fieldNames.add("isUploaded");
        fieldNames.add("isModified");
        // The unmodifiable wrapper is the only reference kept; the local ArrayList is not used
        // after this point.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is stored here. The Realm and row in proxyState stay unset until the
     * caller sets them.
     */
    RealmPreciseScanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmPreciseScanColumnInfo) columnInfo;
        // The proxy passes itself to its own ProxyState, so the state and the proxy refer to each
        // other for the proxy's lifetime.
        this.proxyState = new ProxyState<RealmPreciseScan>(RealmPreciseScan.class, this);
    }

    /**
     * precisePK is stored in a nullable string column (see initTable), so this may return null for
     * a row whose key is null.
     */
    @SuppressWarnings("cast")
    public String realmGet$precisePK() {
        // Every accessor runs checkIfValid on the owning Realm before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.precisePKIndex);
    }

    /**
     * A null value is written as a column null instead of being passed to setString; the column
     * was created nullable in initTable.
     */
    public void realmSet$precisePK(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.precisePKIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.precisePKIndex, (String) value);
        }
    }

    /**
     * Reads userPK straight from the row after the validity check; a stored null comes back as
     * null.
     */
    @SuppressWarnings("cast")
    public String realmGet$userPK() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userPKIndex);
    }

    /**
     * Same null handling as the other string setters: null clears the column, any other value is
     * stored as given.
     */
    public void realmSet$userPK(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userPKIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userPKIndex, (String) value);
        }
    }

    /**
     * Date columns are checked with isNull first, so getDate is only called when a value is stored
     * and a null cell comes back as null.
     */
    @SuppressWarnings("cast")
    public Date realmGet$measuredDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.measuredDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.measuredDateIndex);
    }

    /**
     * A null Date clears the column; any other Date is written with setDate.
     */
    public void realmSet$measuredDate(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.measuredDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.measuredDateIndex, (Date) value);
        }
    }

    /**
     * Same pattern as measuredDate: isNull is checked before getDate.
     */
    @SuppressWarnings("cast")
    public Date realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timestampIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.timestampIndex);
    }

    /**
     * A null Date clears the timestamp column; any other value is written with setDate.
     */
    public void realmSet$timestamp(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timestampIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.timestampIndex, (Date) value);
        }
    }

    /**
     * state is a plain nullable string column, read without further conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateIndex);
    }

    /**
     * null clears the state column; any other string is stored unchanged.
     */
    public void realmSet$state(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stateIndex, (String) value);
        }
    }

    /**
     * skipTime is stored as a string, not as a date or number, and is returned exactly as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$skipTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.skipTimeIndex);
    }

    /**
     * null clears the skipTime column; any other string is stored unchanged.
     */
    public void realmSet$skipTime(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.skipTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.skipTimeIndex, (String) value);
        }
    }

    /**
     * Lazily built wrapper around this row's measureResults links. Once created, later calls
     * return the same RealmList, so changes made through it act on the row's stored links.
     */
    private RealmList<RealmResult> measureResultsRealmList;

    /**
     * On the first call this fetches the LinkView for the measureResults column and wraps it with
     * the RealmResult class and this proxy's Realm. Later calls return the cached list without
     * another lookup.
     */
    public RealmList<RealmResult> realmGet$measureResults() {
        proxyState.getRealm$realm().checkIfValid();
        RealmList<RealmResult> store;
        if (measureResultsRealmList != null) {
            store = measureResultsRealmList;
        } else {
            Class c = (java.lang.Class) RealmResult.class;
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.measureResultsIndex);
            measureResultsRealmList = new RealmList<RealmResult>(c, linkView, proxyState.getRealm$realm());
            store = measureResultsRealmList;
        }
        return store;
    }

    public void realmSet$measureResults(RealmList<RealmResult> value) {
        // The validity check runs before the LinkView is fetched and cleared, so an invalid Realm
        // is reported before any link is touched.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.measureResultsIndex);
        // Existing links are cleared before the null check, so passing null leaves the row with an
        // empty list rather than keeping the old links.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are linked in iteration order, so the stored order follows the order of value.
        Iterator<RealmResult> linkedObjectIterator = value.iterator();
        while (linkedObjectIterator.hasNext()) {
            RealmModel linkedObject = linkedObjectIterator.next();
            // Every element must be a valid managed object; an unmanaged or deleted one raises
            // IllegalArgumentException. Elements added before the failing one are already in the
            // link list when the exception is thrown.
            if (!(RealmObject.isValid((RealmModel) linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The Realm is compared by reference, so an object from another Realm instance is
            // rejected even if that instance opens the same file.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link is stored as the row index of the element in the RealmResult table, taken
            // from the element's own row.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * isUploaded is a nullable integer column; a null cell comes back as a null Integer.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$isUploaded() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isUploadedIndex)) {
            return null;
        }
        // The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
        // reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.isUploadedIndex);
    }

    /**
     * A null Integer clears the column; any other value is unboxed and widened to long, so every
     * int round-trips exactly.
     */
    public void realmSet$isUploaded(Integer value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isUploadedIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isUploadedIndex, (long) value);
        }
    }

    /**
     * Same as isUploaded: a null cell returns null, and other values are narrowed from long to
     * int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$isModified() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isModifiedIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.isModifiedIndex);
    }

    /**
     * A null Integer clears the isModified column; any other value is stored as a long.
     */
    public void realmSet$isModified(Integer value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isModifiedIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isModifiedIndex, (long) value);
        }
    }

    /**
     * Creates the table with its nine columns when it does not yet exist, otherwise returns the
     * existing table unchanged, without checking its columns. The column order here fixes the
     * indices that validateTable and the ColumnInfo later read back by name.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmPreciseScan")) {
            Table table = transaction.getTable("class_RealmPreciseScan");
            // Every scalar column is created nullable (the third argument), which validateTable
            // later requires for each field.
            table.addColumn(RealmFieldType.STRING, "precisePK", true);
            table.addColumn(RealmFieldType.STRING, "userPK", true);
            table.addColumn(RealmFieldType.DATE, "measuredDate", true);
            table.addColumn(RealmFieldType.DATE, "timestamp", true);
            table.addColumn(RealmFieldType.STRING, "state", true);
            table.addColumn(RealmFieldType.STRING, "skipTime", true);
            // measureResults links to class_RealmResult, so that table must exist before
            // addColumnLink; when it is missing it is created here through
            // RealmResultRealmProxy.initTable.
            if (!transaction.hasTable("class_RealmResult")) {
                RealmResultRealmProxy.initTable(transaction);
            }
            // The link column is of type LIST and targets the RealmResult table fetched from the
            // same transaction.
            table.addColumnLink(RealmFieldType.LIST, "measureResults", transaction.getTable("class_RealmResult"));
            table.addColumn(RealmFieldType.INTEGER, "isUploaded", true);
            table.addColumn(RealmFieldType.INTEGER, "isModified", true);
            // precisePK and measuredDate get search indexes, and validateTable later insists on
            // both.
            table.addSearchIndex(table.getColumnIndex("precisePK"));
            table.addSearchIndex(table.getColumnIndex("measuredDate"));
            // precisePK becomes the primary key, which the JSON, copy and insert paths all use to
            // find an existing row.
            table.setPrimaryKey("precisePK");
            return table;
        }
        return transaction.getTable("class_RealmPreciseScan");
    }

    /**
     * Checks an existing Realm file against this model and throws RealmMigrationNeededException at
     * the first mismatch: the table is missing, the column count is not nine, or a field is
     * absent, of the wrong type, not nullable, or lacks its required index or primary-key role. On
     * success it returns the column info that the proxies use.
     */
    public static RealmPreciseScanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmPreciseScan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmPreciseScan' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmPreciseScan");
        // The column count is checked first, so a table with extra or fewer columns fails even
        // when all nine expected names exist.
        final long columnCount = table.getColumnCount();
        if (columnCount != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + columnCount);
        }
        // Builds a name-to-type map of the table; the loop covers every column because the count
        // was just checked to equal nine.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is created before the per-field checks below, and those checks use its
        // indices for the nullability tests.
        final RealmPreciseScanColumnInfo columnInfo = new RealmPreciseScanColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("precisePK")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'precisePK' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each field is checked in two steps, presence in the map and then its stored type, so a
        // missing field and a field of the wrong type raise different messages.
        if (columnTypes.get("precisePK") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'precisePK' in existing Realm file.");
        }
        // The primary-key column must be nullable, matching initTable; a null key is allowed, and
        // the lookup paths find it with findFirstNull.
        if (!table.isColumnNullable(columnInfo.precisePKIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'precisePK' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // getPrimaryKey is compared with this column's index, so the check fails both when no
        // primary key is set and when another column holds it.
        if (table.getPrimaryKey() != table.getColumnIndex("precisePK")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'precisePK' in existing Realm file. Add @PrimaryKey.");
        }
        // The primary-key column must also carry a search index, as initTable gives it.
        if (!table.hasSearchIndex(table.getColumnIndex("precisePK"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'precisePK' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("userPK")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userPK' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userPK") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userPK' in existing Realm file.");
        }
        // userPK must be nullable in the file because the String accessors write null into it.
        if (!table.isColumnNullable(columnInfo.userPKIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userPK' is required. Either set @Required to field 'userPK' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("measuredDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'measuredDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("measuredDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'measuredDate' in existing Realm file.");
        }
        // measuredDate must be nullable, since the Date getter and setter handle null as a stored
        // value.
        if (!table.isColumnNullable(columnInfo.measuredDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'measuredDate' is required. Either set @Required to field 'measuredDate' or migrate using RealmObjectSchema.setNullable().");
        }
        // measuredDate is the only non-key field that must have a search index, matching
        // initTable.
        if (!table.hasSearchIndex(table.getColumnIndex("measuredDate"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'measuredDate' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("timestamp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'timestamp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timestamp") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'timestamp' in existing Realm file.");
        }
        // timestamp must be nullable for the same reason as measuredDate; it needs no index.
        if (!table.isColumnNullable(columnInfo.timestampIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'timestamp' is required. Either set @Required to field 'timestamp' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'state' in existing Realm file.");
        }
        // state must be nullable because realmSet$state writes null into it.
        if (!table.isColumnNullable(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'state' is required. Either set @Required to field 'state' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("skipTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'skipTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("skipTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'skipTime' in existing Realm file.");
        }
        // skipTime is checked like the other string fields: present, of string type, and nullable.
        if (!table.isColumnNullable(columnInfo.skipTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'skipTime' is required. Either set @Required to field 'skipTime' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link field is checked by type LIST, then by its target: the RealmResult table must
        // exist and the link target must have the same schema as it.
        if (!columnTypes.containsKey("measureResults")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'measureResults'");
        }
        if (columnTypes.get("measureResults") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmResult' for field 'measureResults'");
        }
        if (!transaction.hasTable("class_RealmResult")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmResult' for field 'measureResults'");
        }
        // table_6 is the RealmResult table that the measureResults links are expected to point
        // into.
        Table table_6 = transaction.getTable("class_RealmResult");
        if (!table.getLinkTarget(columnInfo.measureResultsIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'measureResults': '" + table.getLinkTarget(columnInfo.measureResultsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("isUploaded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isUploaded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isUploaded") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'isUploaded' in existing Realm file.");
        }
        // The Integer fields must be nullable in the file because their accessors read and write
        // null.
        if (!table.isColumnNullable(columnInfo.isUploadedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isUploaded' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isUploaded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isModified")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isModified' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isModified") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'isModified' in existing Realm file.");
        }
        // isModified gets the same nullability check as isUploaded.
        if (!table.isColumnNullable(columnInfo.isModifiedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isModified' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isModified' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check above passed.
        return columnInfo;
    }

    /**
     * Table names carry the class_ prefix; initTable and validateTable use the same literal.
     */
    public static String getTableName() {
        return "class_RealmPreciseScan";
    }

    /**
     * Returns the shared unmodifiable list, so callers get the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, this first looks for a row whose precisePK matches the JSON and binds a new
     * proxy to it. Otherwise, or when no row matches, it creates a new object, passing the key to
     * createObject when the JSON has one. Then each key present in the JSON is written: absent
     * keys leave the field as it is, and an explicit JSON null clears it.
     */
    @SuppressWarnings("cast")
    public static RealmPreciseScan createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmPreciseScan obj = null;
        if (update) {
            Table table = realm.getTable(RealmPreciseScan.class);
            // The primary-key column index comes from the live table rather than from the cached
            // column info.
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            // org.json's isNull is true both for a missing key and for a JSON null, so a JSON
            // without precisePK searches for the row whose key is null.
            if (json.isNull("precisePK")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("precisePK"));
            }
            // -1 means no matching row; obj then stays null and a new object is created below.
            if (rowIndex != -1L) {
                // A found row is bound to a freshly built proxy: column info from the schema, then
                // the Realm, then the row.
                obj = new RealmPreciseScanRealmProxy(realm.schema.getColumnInfo(RealmPreciseScan.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            // The key is passed to createObject only when the JSON has precisePK; a JSON null key
            // is passed as null.
            if (json.has("precisePK")) {
                if (json.isNull("precisePK")) {
                    obj = (RealmPreciseScanRealmProxy) realm.createObject(RealmPreciseScan.class, null);
                } else {
                    obj = (RealmPreciseScanRealmProxy) realm.createObject(RealmPreciseScan.class, json.getString("precisePK"));
                }
            } else {
                // Without a precisePK key in the JSON, the object is created with no key argument.
                obj = (RealmPreciseScanRealmProxy) realm.createObject(RealmPreciseScan.class);
            }
        }
        // precisePK is written again even after it was used to create or find the row; for a found
        // row this writes back the same key.
        if (json.has("precisePK")) {
            if (json.isNull("precisePK")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$precisePK(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$precisePK((String) json.getString("precisePK"));
            }
        }
        // String fields are copied with getString when present and non-null, and cleared when the
        // JSON holds null.
        if (json.has("userPK")) {
            if (json.isNull("userPK")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$userPK(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$userPK((String) json.getString("userPK"));
            }
        }
        if (json.has("measuredDate")) {
            if (json.isNull("measuredDate")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measuredDate(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // taken as milliseconds since the epoch; for example 0 becomes
                // 1970-01-01T00:00:00Z.
                Object timestamp = json.get("measuredDate");
                if (timestamp instanceof String) {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measuredDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measuredDate(new Date(json.getLong("measuredDate")));
                }
            }
        }
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$timestamp(null);
            } else {
                // Same string-or-number handling as measuredDate; the local is named timestamp in
                // both branches.
                Object timestamp = json.get("timestamp");
                if (timestamp instanceof String) {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$timestamp(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$timestamp(new Date(json.getLong("timestamp")));
                }
            }
        }
        // state is treated as a plain string; no format is checked here.
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$state(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$state((String) json.getString("state"));
            }
        }
        // skipTime is stored as the raw JSON string, not parsed as a time.
        if (json.has("skipTime")) {
            if (json.isNull("skipTime")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$skipTime(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$skipTime((String) json.getString("skipTime"));
            }
        }
        // measureResults is handled only when the key is present; a JSON null empties the list
        // through realmSet$measureResults(null).
        if (json.has("measureResults")) {
            if (json.isNull("measureResults")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measureResults(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmGet$measureResults().clear();
                // A non-null array replaces the list: it was just cleared, then each element is
                // created or updated through RealmResultRealmProxy with the same update flag and
                // appended in array order.
                JSONArray array = json.getJSONArray("measureResults");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException when an array element is not an object,
                    // which ends the whole call.
                    RealmResult item = RealmResultRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmPreciseScanRealmProxyInterface) obj).realmGet$measureResults().add(item);
                }
            }
        }
        // getInt converts the JSON value to an int and throws JSONException when it cannot; a JSON
        // null clears the field instead.
        if (json.has("isUploaded")) {
            if (json.isNull("isUploaded")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isUploaded(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isUploaded((int) json.getInt("isUploaded"));
            }
        }
        // Same handling as isUploaded: null clears it, anything else goes through getInt.
        if (json.has("isModified")) {
            if (json.isNull("isModified")) {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isModified(null);
            } else {
                ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isModified((int) json.getInt("isModified"));
            }
        }
        // Returns either the proxy bound to the existing row or the newly created object, with all
        // fields present in the JSON written.
        return obj;
    }

    /**
     * Creates a new object before any field is read, then reads names one at a time and sets the
     * matching field. No existing row is looked up, and createObject is called without a key
     * value; precisePK is only set later if the stream contains it.
     */
    @SuppressWarnings("cast")
    public static RealmPreciseScan createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object exists before any input is read, so a malformed stream still leaves this
        // created object behind in the Realm.
        RealmPreciseScan obj = realm.createObject(RealmPreciseScan.class);
        reader.beginObject();
        // Names are handled in stream order; a name that repeats overwrites the earlier value.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("precisePK")) {
                // peek lets a JSON null be consumed with skipValue and stored as null rather than
                // read by nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$precisePK(null);
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$precisePK((String) reader.nextString());
                }
            } else if (name.equals("userPK")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$userPK(null);
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$userPK((String) reader.nextString());
                }
            } else if (name.equals("measuredDate")) {
                // A date may be null, a number of milliseconds, or otherwise a string passed to
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measuredDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric dates are milliseconds since the epoch; a value of -1 or below is
                    // read but not stored, so the field keeps its earlier value, while 0 is stored
                    // as the epoch.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measuredDate(new Date(timestamp));
                    }
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measuredDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$timestamp(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule for timestamp: only values of 0 or more are stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((RealmPreciseScanRealmProxyInterface) obj).realmSet$timestamp(new Date(timestamp));
                    }
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$timestamp((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("state")) {
                // state, like the other strings, is read with nextString after the null check.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$state(null);
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$state((String) reader.nextString());
                }
            } else if (name.equals("skipTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$skipTime(null);
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$skipTime((String) reader.nextString());
                }
            } else if (name.equals("measureResults")) {
                // A null list is consumed and clears the links; otherwise the array is read
                // inline.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$measureResults(null);
                } else {
                    // Elements are appended to the current list without clearing it first;
                    // beginArray and endArray must bracket the loop so the reader ends just past
                    // the array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read from the same reader by
                        // RealmResultRealmProxy.createUsingJsonStream, which must consume exactly
                        // one object.
                        RealmResult item = RealmResultRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmPreciseScanRealmProxyInterface) obj).realmGet$measureResults().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isUploaded")) {
                // nextInt reads the number as an int; a JSON null clears the field.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isUploaded(null);
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isUploaded((int) reader.nextInt());
                }
            } else if (name.equals("isModified")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isModified(null);
                } else {
                    ((RealmPreciseScanRealmProxyInterface) obj).realmSet$isModified((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped along with their whole value, so the reader stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the reader is then positioned after it.
        reader.endObject();
        return obj;
    }

    /**
     * Entry point for bringing an object into realm. A managed object from another thread throws;
     * one already managed by a Realm with the same path is returned as is; one already in cache
     * returns its copy. With update set, a row matching the object's precisePK is bound and passed
     * to update; when no row matches, copy creates a new one.
     */
    public static RealmPreciseScan copyOrUpdate(Realm realm, RealmPreciseScan object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes before the path check, so a same-file object owned by another
        // thread is rejected rather than returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
        }
        // An object already in a Realm with the same file path needs no copying and is returned
        // unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its managed copy within one operation, so shared or
        // cyclic references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmPreciseScan) cachedRealmObject;
        } else {
            RealmPreciseScan realmObject = null;
            // canUpdate starts as the caller's flag and drops to false when no row with this key
            // exists, turning the call into a plain copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(RealmPreciseScan.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The key is read from the source object; a null key is looked up with
                // findFirstNull.
                String value = ((RealmPreciseScanRealmProxyInterface) object).realmGet$precisePK();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != -1L) {
                    realmObject = new RealmPreciseScanRealmProxy(realm.schema.getColumnInfo(RealmPreciseScan.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // The found row is cached before update runs, so references back to this
                    // object met during update reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                // Row found: its fields are overwritten from the source object.
                return update(realm, realmObject, object, cache);
            } else {
                // No row found, or update not asked for: a new row is created; the original update
                // flag is still passed on for the list elements.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's precisePK and registers it in cache before copying
     * any field, so an element of measureResults that refers back to this object finds the copy
     * instead of copying again. Scalar fields are then copied one by one.
     */
    public static RealmPreciseScan copy(Realm realm, RealmPreciseScan newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmPreciseScan) cachedRealmObject;
        } else {
            // The key is given to createObject so the new row is created with its primary key
            // already set.
            RealmPreciseScan realmObject = realm.createObject(RealmPreciseScan.class, ((RealmPreciseScanRealmProxyInterface) newObject).realmGet$precisePK());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$precisePK(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$precisePK());
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$userPK(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$userPK());
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$measuredDate(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$measuredDate());
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$timestamp(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$timestamp());
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$state(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$state());
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$skipTime(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$skipTime());
            // Only a non-null source list is copied. Each element comes from the cache when
            // already copied, otherwise through RealmResultRealmProxy.copyOrUpdate with the same
            // update flag; source order is kept.
            RealmList<RealmResult> measureResultsList = ((RealmPreciseScanRealmProxyInterface) newObject).realmGet$measureResults();
            if (measureResultsList != null) {
                RealmList<RealmResult> measureResultsRealmList = ((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$measureResults();
                for (int i = 0; i < measureResultsList.size(); i++) {
                    RealmResult measureResultsItem = measureResultsList.get(i);
                    // The cache holds proxies of any model type, so the cached value is cast to
                    // RealmResult.
                    RealmResult cachemeasureResults = (RealmResult) cache.get(measureResultsItem);
                    if (cachemeasureResults != null) {
                        measureResultsRealmList.add(cachemeasureResults);
                    } else {
                        measureResultsRealmList.add(RealmResultRealmProxy.copyOrUpdate(realm, measureResultsList.get(i), update, cache));
                    }
                }
            }
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$isUploaded(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$isUploaded());
            ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$isModified(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$isModified());
            // The new managed object is returned, with all fields and list entries copied.
            return realmObject;
        }
    }

    /**
     * Writes the object into the table through native calls without building a proxy and returns
     * its row index. An object managed by a Realm with the same path returns its own row index. A
     * row that already has the same precisePK (or a null key when the key is null) leads to
     * throwDuplicatePrimaryKeyException. Null fields are not written.
     */
    public static long insert(Realm realm, RealmPreciseScan object, Map<RealmModel, Long> cache) {
        long rowIndex;
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmPreciseScan.class);
        // The native table pointer is read once and reused for every write below.
        long tableNativePtr = table.getNativeTablePointer();
        RealmPreciseScanColumnInfo columnInfo = (RealmPreciseScanColumnInfo) realm.schema.getColumnInfo(RealmPreciseScan.class);
        long pkColumnIndex = table.getPrimaryKey();
        // The key is read first, since it decides whether a row already exists.
        String primaryKeyValue = ((RealmPreciseScanRealmProxyInterface) object).realmGet$precisePK();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No row has this key: one empty row is added and its index is used for every write below.
        // The key itself is written only when it is not null.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        } else {
            // A key that already exists is reported as a duplicate; nothing is written for this
            // object.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the list is written, so if this object is met again while
        // its list elements are inserted, the cached row is reused instead of a second row being
        // inserted.
        cache.put(object, rowIndex);
        String realmGet$userPK = ((RealmPreciseScanRealmProxyInterface) object).realmGet$userPK();
        if (realmGet$userPK != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
        }
        java.util.Date realmGet$measuredDate = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measuredDate();
        if (realmGet$measuredDate != null) {
            // Dates are written as their getTime() milliseconds through nativeSetTimestamp.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.measuredDateIndex, rowIndex, realmGet$measuredDate.getTime());
        }
        java.util.Date realmGet$timestamp = ((RealmPreciseScanRealmProxyInterface) object).realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.timestampIndex, rowIndex, realmGet$timestamp.getTime());
        }
        String realmGet$state = ((RealmPreciseScanRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state);
        }
        String realmGet$skipTime = ((RealmPreciseScanRealmProxyInterface) object).realmGet$skipTime();
        if (realmGet$skipTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skipTimeIndex, rowIndex, realmGet$skipTime);
        }
        RealmList<RealmResult> measureResultsList = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measureResults();
        if (measureResultsList != null) {
            // The list is written through a native LinkView pointer. Each element's row index
            // comes from the cache or from RealmResultRealmProxy.insert, and is appended in list
            // order.
            long measureResultsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.measureResultsIndex, rowIndex);
            for (RealmResult measureResultsItem : measureResultsList) {
                Long cacheItemIndexmeasureResults = cache.get(measureResultsItem);
                if (cacheItemIndexmeasureResults == null) {
                    cacheItemIndexmeasureResults = RealmResultRealmProxy.insert(realm, measureResultsItem, cache);
                }
                LinkView.nativeAdd(measureResultsNativeLinkViewPtr, cacheItemIndexmeasureResults);
            }
            // The LinkView pointer is closed once all elements are linked; it is opened only when
            // the list is not null.
            LinkView.nativeClose(measureResultsNativeLinkViewPtr);
        }
        Integer realmGet$isUploaded = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isUploaded();
        if (realmGet$isUploaded != null) {
            // The Integer is widened with longValue before the native write.
            Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, realmGet$isUploaded.longValue());
        }
        Integer realmGet$isModified = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isModified();
        if (realmGet$isModified != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, realmGet$isModified.longValue());
        }
        // The row index is returned so a caller inserting a parent can link to this row.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer, column info and key column are resolved
     * once for all objects. Objects already in cache are skipped entirely, and objects managed by
     * a Realm with the same path only have their row index cached. Every other object follows the
     * same duplicate-key rule and field writes as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmPreciseScan.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmPreciseScanColumnInfo columnInfo = (RealmPreciseScanColumnInfo) realm.schema.getColumnInfo(RealmPreciseScan.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            RealmPreciseScan object = (RealmPreciseScan) objects.next();
            // An object already cached by this batch or by a nested insert is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object's existing row index is cached so later links to it resolve
                    // without inserting it again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((RealmPreciseScanRealmProxyInterface) object).realmGet$precisePK();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                } else {
                    // As in the single-object insert, a repeated key raises the duplicate-key
                    // exception for this object.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Caching comes before the field writes, for the same reason as in the
                // single-object insert.
                cache.put(object, rowIndex);
                String realmGet$userPK = ((RealmPreciseScanRealmProxyInterface) object).realmGet$userPK();
                if (realmGet$userPK != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
                }
                java.util.Date realmGet$measuredDate = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measuredDate();
                if (realmGet$measuredDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.measuredDateIndex, rowIndex, realmGet$measuredDate.getTime());
                }
                java.util.Date realmGet$timestamp = ((RealmPreciseScanRealmProxyInterface) object).realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.timestampIndex, rowIndex, realmGet$timestamp.getTime());
                }
                String realmGet$state = ((RealmPreciseScanRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state);
                }
                String realmGet$skipTime = ((RealmPreciseScanRealmProxyInterface) object).realmGet$skipTime();
                if (realmGet$skipTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skipTimeIndex, rowIndex, realmGet$skipTime);
                }
                RealmList<RealmResult> measureResultsList = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measureResults();
                if (measureResultsList != null) {
                    long measureResultsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.measureResultsIndex, rowIndex);
                    for (RealmResult measureResultsItem : measureResultsList) {
                        Long cacheItemIndexmeasureResults = cache.get(measureResultsItem);
                        if (cacheItemIndexmeasureResults == null) {
                            cacheItemIndexmeasureResults = RealmResultRealmProxy.insert(realm, measureResultsItem, cache);
                        }
                        LinkView.nativeAdd(measureResultsNativeLinkViewPtr, cacheItemIndexmeasureResults);
                    }
                    LinkView.nativeClose(measureResultsNativeLinkViewPtr);
                }
                Integer realmGet$isUploaded = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isUploaded();
                if (realmGet$isUploaded != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, realmGet$isUploaded.longValue());
                }
                Integer realmGet$isModified = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isModified();
                if (realmGet$isModified != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, realmGet$isModified.longValue());
                }
            }
        }
    }

    /**
     * Like insert, but a row with a matching precisePK is reused instead of rejected, and every
     * field is written: null values become column nulls, so the stored row ends up matching the
     * object field by field.
     */
    public static long insertOrUpdate(Realm realm, RealmPreciseScan object, Map<RealmModel, Long> cache) {
        long rowIndex;
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmPreciseScan.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmPreciseScanColumnInfo columnInfo = (RealmPreciseScanColumnInfo) realm.schema.getColumnInfo(RealmPreciseScan.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((RealmPreciseScanRealmProxyInterface) object).realmGet$precisePK();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only when no row has this key is a new one added; otherwise the existing row is
        // overwritten below.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        // The row index is cached before any field or link is written.
        cache.put(object, rowIndex);
        String realmGet$userPK = ((RealmPreciseScanRealmProxyInterface) object).realmGet$userPK();
        if (realmGet$userPK != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
        } else {
            // Unlike insert, a null field here clears whatever the reused row held.
            Table.nativeSetNull(tableNativePtr, columnInfo.userPKIndex, rowIndex);
        }
        java.util.Date realmGet$measuredDate = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measuredDate();
        if (realmGet$measuredDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.measuredDateIndex, rowIndex, realmGet$measuredDate.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measuredDateIndex, rowIndex);
        }
        java.util.Date realmGet$timestamp = ((RealmPreciseScanRealmProxyInterface) object).realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.timestampIndex, rowIndex, realmGet$timestamp.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timestampIndex, rowIndex);
        }
        String realmGet$state = ((RealmPreciseScanRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex);
        }
        String realmGet$skipTime = ((RealmPreciseScanRealmProxyInterface) object).realmGet$skipTime();
        if (realmGet$skipTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skipTimeIndex, rowIndex, realmGet$skipTime);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skipTimeIndex, rowIndex);
        }
        // The link list is fetched and cleared whether or not the object's list is null, so a
        // reused row loses its old links; elements not yet cached go through
        // RealmResultRealmProxy.insertOrUpdate.
        long measureResultsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.measureResultsIndex, rowIndex);
        LinkView.nativeClear(measureResultsNativeLinkViewPtr);
        RealmList<RealmResult> measureResultsList = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measureResults();
        if (measureResultsList != null) {
            for (RealmResult measureResultsItem : measureResultsList) {
                Long cacheItemIndexmeasureResults = cache.get(measureResultsItem);
                if (cacheItemIndexmeasureResults == null) {
                    cacheItemIndexmeasureResults = RealmResultRealmProxy.insertOrUpdate(realm, measureResultsItem, cache);
                }
                LinkView.nativeAdd(measureResultsNativeLinkViewPtr, cacheItemIndexmeasureResults);
            }
        }
        // The pointer is closed outside the null check because the LinkView was opened
        // unconditionally above.
        LinkView.nativeClose(measureResultsNativeLinkViewPtr);
        Integer realmGet$isUploaded = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isUploaded();
        if (realmGet$isUploaded != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, realmGet$isUploaded.longValue());
        } else {
            // A null isUploaded clears the stored value of a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.isUploadedIndex, rowIndex);
        }
        Integer realmGet$isModified = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isModified();
        if (realmGet$isModified != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, realmGet$isModified.longValue());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isModifiedIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: lookups are resolved once, cached objects are skipped,
     * same-path managed objects only have their row index cached, and every other object is
     * written with the same update-or-add and null-clearing rules as the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmPreciseScan.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmPreciseScanColumnInfo columnInfo = (RealmPreciseScanColumnInfo) realm.schema.getColumnInfo(RealmPreciseScan.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            RealmPreciseScan object = (RealmPreciseScan) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from a Realm with the same path is not rewritten; only its row
                // index is recorded.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((RealmPreciseScanRealmProxyInterface) object).realmGet$precisePK();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A key not found in the table gets a new row; an existing key reuses its row.
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                // Caching comes before the field writes so nested elements that refer back resolve
                // to this row.
                cache.put(object, rowIndex);
                String realmGet$userPK = ((RealmPreciseScanRealmProxyInterface) object).realmGet$userPK();
                if (realmGet$userPK != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userPKIndex, rowIndex);
                }
                java.util.Date realmGet$measuredDate = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measuredDate();
                if (realmGet$measuredDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.measuredDateIndex, rowIndex, realmGet$measuredDate.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measuredDateIndex, rowIndex);
                }
                java.util.Date realmGet$timestamp = ((RealmPreciseScanRealmProxyInterface) object).realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.timestampIndex, rowIndex, realmGet$timestamp.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timestampIndex, rowIndex);
                }
                String realmGet$state = ((RealmPreciseScanRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex);
                }
                String realmGet$skipTime = ((RealmPreciseScanRealmProxyInterface) object).realmGet$skipTime();
                if (realmGet$skipTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skipTimeIndex, rowIndex, realmGet$skipTime);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.skipTimeIndex, rowIndex);
                }
                long measureResultsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.measureResultsIndex, rowIndex);
                // The links are cleared before refilling, so the stored list ends up exactly the
                // object's list, or empty when that is null.
                LinkView.nativeClear(measureResultsNativeLinkViewPtr);
                RealmList<RealmResult> measureResultsList = ((RealmPreciseScanRealmProxyInterface) object).realmGet$measureResults();
                if (measureResultsList != null) {
                    for (RealmResult measureResultsItem : measureResultsList) {
                        Long cacheItemIndexmeasureResults = cache.get(measureResultsItem);
                        if (cacheItemIndexmeasureResults == null) {
                            cacheItemIndexmeasureResults = RealmResultRealmProxy.insertOrUpdate(realm, measureResultsItem, cache);
                        }
                        LinkView.nativeAdd(measureResultsNativeLinkViewPtr, cacheItemIndexmeasureResults);
                    }
                }
                LinkView.nativeClose(measureResultsNativeLinkViewPtr);
                Integer realmGet$isUploaded = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isUploaded();
                if (realmGet$isUploaded != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, realmGet$isUploaded.longValue());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isUploadedIndex, rowIndex);
                }
                Integer realmGet$isModified = ((RealmPreciseScanRealmProxyInterface) object).realmGet$isModified();
                if (realmGet$isModified != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, realmGet$isModified.longValue());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isModifiedIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. At
     * currentDepth == maxDepth the scalar fields are copied and measureResults is set to null.
     * Example: with currentDepth 0 and maxDepth 1, the list is copied and each RealmResult is
     * copied at depth 1 by RealmResultRealmProxy, where its own links are cut off.
     */
    public static RealmPreciseScan createDetachedCopy(RealmPreciseScan realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth beyond the limit or a null object yields null, which callers add as a null
        // element.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmPreciseScan unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached copy unless it was made at a deeper level than the current one.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmPreciseScan)cachedObject.object;
            }
            // The cached copy was made at a deeper level, so it is reused but refilled from this
            // shallower depth, and minDepth is lowered so later calls at this depth reuse it.
            unmanagedObject = (RealmPreciseScan)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new RealmPreciseScan();
            // The copy is cached before its fields are filled, so a cycle back to this object
            // returns the same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$precisePK(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$precisePK());
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$userPK(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$userPK());
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$measuredDate(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$measuredDate());
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$timestamp(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$timestamp());
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$state(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$state());
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$skipTime(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$skipTime());
        // At the depth limit the list is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$measureResults(null);
        } else {
            RealmList<RealmResult> managedmeasureResultsList = ((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$measureResults();
            // A new unmanaged list is attached before it is filled; each element is copied at
            // currentDepth + 1 with the shared cache.
            RealmList<RealmResult> unmanagedmeasureResultsList = new RealmList<RealmResult>();
            ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$measureResults(unmanagedmeasureResultsList);
            int nextDepth = currentDepth + 1;
            // size is read once, before copying, from the managed list.
            int size = managedmeasureResultsList.size();
            for (int i = 0; i < size; i++) {
                RealmResult item = RealmResultRealmProxy.createDetachedCopy(managedmeasureResultsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmeasureResultsList.add(item);
            }
        }
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$isUploaded(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$isUploaded());
        ((RealmPreciseScanRealmProxyInterface) unmanagedObject).realmSet$isModified(((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$isModified());
        // The returned object is unmanaged and holds values copied from the row, not links to it.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the values of newObject. precisePK is not written,
     * since the row was found by that key. measureResults is cleared and refilled, and a null
     * source list leaves the row's list empty.
     */
    static RealmPreciseScan update(Realm realm, RealmPreciseScan realmObject, RealmPreciseScan newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$userPK(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$userPK());
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$measuredDate(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$measuredDate());
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$timestamp(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$timestamp());
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$state(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$state());
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$skipTime(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$skipTime());
        // The source list is read before the target list is cleared.
        RealmList<RealmResult> measureResultsList = ((RealmPreciseScanRealmProxyInterface) newObject).realmGet$measureResults();
        RealmList<RealmResult> measureResultsRealmList = ((RealmPreciseScanRealmProxyInterface) realmObject).realmGet$measureResults();
        // Clearing first makes the stored list match the source exactly, with no earlier entries
        // left.
        measureResultsRealmList.clear();
        if (measureResultsList != null) {
            for (int i = 0; i < measureResultsList.size(); i++) {
                RealmResult measureResultsItem = measureResultsList.get(i);
                RealmResult cachemeasureResults = (RealmResult) cache.get(measureResultsItem);
                // Elements already copied in this operation are linked from the cache instead of
                // being copied again.
                if (cachemeasureResults != null) {
                    measureResultsRealmList.add(cachemeasureResults);
                } else {
                    // Elements not yet cached are copied or updated with update forced to true,
                    // whatever the caller's flag was.
                    measureResultsRealmList.add(RealmResultRealmProxy.copyOrUpdate(realm, measureResultsList.get(i), true, cache));
                }
            }
        }
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$isUploaded(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$isUploaded());
        ((RealmPreciseScanRealmProxyInterface) realmObject).realmSet$isModified(((RealmPreciseScanRealmProxyInterface) newObject).realmGet$isModified());
        // The same managed object passed in is returned, now holding the new values.
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted or closed row instead of reading columns. Otherwise
     * lists each field as {name:value} with a null shown as the text null, and shows the link list
     * only by its size, for example RealmList<RealmResult>[3].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmPreciseScan = [");
        stringBuilder.append("{precisePK:");
        // Each getter is called twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$precisePK() != null ? realmGet$precisePK() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userPK:");
        stringBuilder.append(realmGet$userPK() != null ? realmGet$userPK() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{measuredDate:");
        stringBuilder.append(realmGet$measuredDate() != null ? realmGet$measuredDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp() != null ? realmGet$timestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{skipTime:");
        stringBuilder.append(realmGet$skipTime() != null ? realmGet$skipTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{measureResults:");
        // Only the list size is printed, so the linked RealmResult rows are not read.
        stringBuilder.append("RealmList<RealmResult>[").append(realmGet$measureResults().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isUploaded:");
        stringBuilder.append(realmGet$isUploaded() != null ? realmGet$isUploaded() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isModified:");
        stringBuilder.append(realmGet$isModified() != null ? realmGet$isModified() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other code and the static helpers access to this proxy's Realm and row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same values equals compares, so two
     * proxies for one row hash alike. The long row index is folded to an int by XORing its high
     * and low halves; index 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier for combining field hashes in sequence.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // rowIndex >>> 32 brings the high 32 bits down, so they still affect the result after the
        // cast to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when both are of this exact class and point to the same Realm path,
     * table name and row index; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison makes any object that is not of this exact proxy class,
        // including a plain RealmPreciseScan, unequal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        RealmPreciseScanRealmProxy aRealmPreciseScan = (RealmPreciseScanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmPreciseScan.proxyState.getRealm$realm().getPath();
        // Paths are compared null-aware: two null paths match, and a null path never matches a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmPreciseScan.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table agree.
        if (proxyState.getRow$realm().getIndex() != aRealmPreciseScan.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

/*
 * Backs RealmCheckList objects with one row of the "class_RealmCheckList" table. Each
 * realmGet$/realmSet$ accessor reads or writes one column of the row held in proxyState, using
 * column indices resolved once into RealmCheckListColumnInfo. Static helpers create the table
 * (initTable) or check an existing one against the twelve expected columns (validateTable). Other
 * helpers move data in from a JSONObject, a streaming JsonReader or an unmanaged object, write it
 * straight through native table pointers, and copy it back out to an unmanaged object. The integer
 * column dailyCheckListPk is the primary key, so every update path finds an existing row by that
 * value. The moisturizerNames link list points into the RealmString table, and its elements are
 * handed on to RealmStringRealmProxy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obtetro.smcclinical.realm.smc.RealmCheckList;
import com.obtetro.smcclinical.realm.smc.RealmString;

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
 * An instance is usable only after its proxyState has both a Realm and a row. The constructor sets
 * neither, so the static helpers set them right after construction, as
 * createOrUpdateUsingJsonObject and copyOrUpdate do.
 */
public class RealmCheckListRealmProxy extends RealmCheckList
        implements RealmObjectProxy, RealmCheckListRealmProxyInterface {

    /**
     * Holds the native column index of each of the twelve fields. The indices are looked up by
     * column name through getValidColumnIndex, so the accessors never depend on the position at
     * which a column was added.
     */
    static final class RealmCheckListColumnInfo extends ColumnInfo {
        public final long representativeDateIndex;
        public final long isModifiedIndex;
        public final long isUploadedIndex;
        public final long userPKIndex;
        public final long dailyCheckListPkIndex;
        public final long moisturizerIndex;
        public final long protopicIndex;
        public final long steroidCreamIndex;
        public final long steroidPillIndex;
        public final long flareUpIndex;
        public final long generatedDateIndex;
        public final long moisturizerNamesIndex;

        RealmCheckListColumnInfo(String path, Table table) {
            // Sized for the twelve field names that are put into it below; each entry maps a field
            // name to the same index stored in the matching final field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.representativeDateIndex = getValidColumnIndex(path, table, "RealmCheckList", "representativeDate");
            indicesMap.put("representativeDate", this.representativeDateIndex);
            this.isModifiedIndex = getValidColumnIndex(path, table, "RealmCheckList", "isModified");
            indicesMap.put("isModified", this.isModifiedIndex);
            this.isUploadedIndex = getValidColumnIndex(path, table, "RealmCheckList", "isUploaded");
            indicesMap.put("isUploaded", this.isUploadedIndex);
            this.userPKIndex = getValidColumnIndex(path, table, "RealmCheckList", "userPK");
            indicesMap.put("userPK", this.userPKIndex);
            this.dailyCheckListPkIndex = getValidColumnIndex(path, table, "RealmCheckList", "dailyCheckListPk");
            indicesMap.put("dailyCheckListPk", this.dailyCheckListPkIndex);
            this.moisturizerIndex = getValidColumnIndex(path, table, "RealmCheckList", "moisturizer");
            indicesMap.put("moisturizer", this.moisturizerIndex);
            this.protopicIndex = getValidColumnIndex(path, table, "RealmCheckList", "protopic");
            indicesMap.put("protopic", this.protopicIndex);
            this.steroidCreamIndex = getValidColumnIndex(path, table, "RealmCheckList", "steroidCream");
            indicesMap.put("steroidCream", this.steroidCreamIndex);
            this.steroidPillIndex = getValidColumnIndex(path, table, "RealmCheckList", "steroidPill");
            indicesMap.put("steroidPill", this.steroidPillIndex);
            this.flareUpIndex = getValidColumnIndex(path, table, "RealmCheckList", "flareUp");
            indicesMap.put("flareUp", this.flareUpIndex);
            this.generatedDateIndex = getValidColumnIndex(path, table, "RealmCheckList", "generatedDate");
            indicesMap.put("generatedDate", this.generatedDateIndex);
            this.moisturizerNamesIndex = getValidColumnIndex(path, table, "RealmCheckList", "moisturizerNames");
            indicesMap.put("moisturizerNames", this.moisturizerNamesIndex);

            // Hands the finished name-to-index map to the ColumnInfo base, so code that holds only
            // the base type can still look up a column by field name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in the same order initTable adds the columns. The list is wrapped unmodifiable,
     * so the instance returned by getFieldNames can't be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("representativeDate");
        fieldNames.add("isModified");
        fieldNames.add("isUploaded");
        fieldNames.add("userPK");
        fieldNames.add("dailyCheckListPk");
        fieldNames.add("moisturizer");
        fieldNames.add("protopic");
        fieldNames.add("steroidCream");
        fieldNames.add("steroidPill");
        fieldNames.add("flareUp");
        fieldNames.add("generatedDate");
        fieldNames.add("moisturizerNames");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Shared column indices for this model; every accessor passes one of its fields to the row, so
     * an index that does not match the open file would read the wrong column.
     */
    private final RealmCheckListColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy reads and writes; both are set from outside after
     * construction.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrapper around the moisturizerNames link list; once built, the getter returns
     * this same instance on each later call.
     */
    private RealmList<RealmString> moisturizerNamesRealmList;

    /**
     * The argument must really be a RealmCheckListColumnInfo, or the cast fails with
     * ClassCastException; callers pass the value from
     * realm.schema.getColumnInfo(RealmCheckList.class).
     */
    RealmCheckListRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmCheckListColumnInfo) columnInfo;
        proxyState = new ProxyState<RealmCheckList>(RealmCheckList.class, this);
    }

    /**
     * Every accessor in this class calls checkIfValid on the Realm before it touches the row, so a
     * closed or misused Realm fails here and not inside the native row access.
     */
    @SuppressWarnings("cast")
    public Date realmGet$representativeDate() {
        proxyState.getRealm$realm().checkIfValid();
        // The date column is nullable, so isNull is checked first and null is returned without
        // calling getDate on an empty cell.
        return proxyState.getRow$realm().isNull(columnInfo.representativeDateIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.representativeDateIndex);
    }

    public void realmSet$representativeDate(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null Date is stored as a real null in the column rather than as some default
        // timestamp, which is why the getter's isNull check can later tell it apart.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.representativeDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.representativeDateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$isModified() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, which is narrowed to int here. A stored value outside int range
        // wraps: for example 4294967297 (2^32 + 1) comes back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.isModifiedIndex);
    }

    public void realmSet$isModified(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // The int is widened to long for storage, so every value set here round-trips exactly
        // through the getter.
        proxyState.getRow$realm().setLong(columnInfo.isModifiedIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$isUploaded() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isUploadedIndex);
    }

    public void realmSet$isUploaded(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isUploadedIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$userPK() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the date getters there is no isNull check here; the value is passed through
        // exactly as getString returns it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userPKIndex);
    }

    public void realmSet$userPK(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // The userPK column is nullable (see initTable), so a null argument clears the cell
        // instead of writing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userPKIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userPKIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$dailyCheckListPk() {
        proxyState.getRealm$realm().checkIfValid();
        // Same long-to-int narrowing as isModified; the primary key is written as a long but read
        // back as an int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.dailyCheckListPkIndex);
    }

    public void realmSet$dailyCheckListPk(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dailyCheckListPkIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$moisturizer() {
        proxyState.getRealm$realm().checkIfValid();
        // Double columns are non-nullable, so a cell that was never set reads back as whatever
        // default the row holds, not as null.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.moisturizerIndex);
    }

    public void realmSet$moisturizer(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.moisturizerIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$protopic() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.protopicIndex);
    }

    public void realmSet$protopic(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.protopicIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$steroidCream() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.steroidCreamIndex);
    }

    public void realmSet$steroidCream(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.steroidCreamIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$steroidPill() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.steroidPillIndex);
    }

    public void realmSet$steroidPill(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.steroidPillIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$flareUp() {
        proxyState.getRealm$realm().checkIfValid();
        // Same long-to-int narrowing as the other integer fields.
        return (int) proxyState.getRow$realm().getLong(columnInfo.flareUpIndex);
    }

    public void realmSet$flareUp(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.flareUpIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$generatedDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable date column, handled the same way as representativeDate: null when the cell is
        // null, otherwise the stored Date.
        return proxyState.getRow$realm().isNull(columnInfo.generatedDateIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.generatedDateIndex);
    }

    public void realmSet$generatedDate(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.generatedDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.generatedDateIndex, value);
        }
    }

    /**
     * Returns a live view over the row's link list rather than a snapshot, so elements added or
     * removed through the returned list change the stored links directly.
     */
    public RealmList<RealmString> realmGet$moisturizerNames() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (moisturizerNamesRealmList != null) {
            return moisturizerNamesRealmList;
        } else {
            // The LinkView is the native list of row indices into the RealmString table; the
            // RealmList built from it resolves those indices to RealmString objects in this Realm.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.moisturizerNamesIndex);
            moisturizerNamesRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return moisturizerNamesRealmList;
        }
    }

    /**
     * Replaces the whole list: existing links are always cleared first, so passing null leaves an
     * empty list rather than a null one.
     */
    public void realmSet$moisturizerNames(RealmList<RealmString> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.moisturizerNamesIndex);
        // Links are cleared before the elements are checked. If the third element fails a check
        // below, the first two are already linked and the old contents are gone.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are added in the order the given list iterates them, so the stored order
        // matches the argument's order.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Every element must already be a valid managed object; an unmanaged RealmString has
            // no row index to link to.
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by reference, so an element from another Realm instance is
            // rejected even if that instance opens the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link is stored as the target's row index in the RealmString table, not as a copy
            // of the object.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the table only when it is absent; if it already exists it is returned as-is with no
     * check of its columns, which is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmCheckList")) {
            Table table = transaction.getTable("class_RealmCheckList");
            // Columns are added in the same order as FIELD_NAMES. The third argument marks
            // nullability: the two dates and userPK are nullable, and every int and double column
            // is not.
            table.addColumn(RealmFieldType.DATE, "representativeDate", true);
            table.addColumn(RealmFieldType.INTEGER, "isModified", false);
            table.addColumn(RealmFieldType.INTEGER, "isUploaded", false);
            table.addColumn(RealmFieldType.STRING, "userPK", true);
            table.addColumn(RealmFieldType.INTEGER, "dailyCheckListPk", false);
            table.addColumn(RealmFieldType.DOUBLE, "moisturizer", false);
            table.addColumn(RealmFieldType.DOUBLE, "protopic", false);
            table.addColumn(RealmFieldType.DOUBLE, "steroidCream", false);
            table.addColumn(RealmFieldType.DOUBLE, "steroidPill", false);
            table.addColumn(RealmFieldType.INTEGER, "flareUp", false);
            table.addColumn(RealmFieldType.DATE, "generatedDate", true);
            // The link column needs its target table to exist, so the RealmString table is created
            // first when missing.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            // Looks the RealmString table up again rather than using the return of
            // RealmStringRealmProxy.initTable, so both the just-created and the pre-existing cases
            // go through one call.
            table.addColumnLink(RealmFieldType.LIST, "moisturizerNames", transaction.getTable("class_RealmString"));
            // The key column gets a search index before it is made the primary key; validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("dailyCheckListPk"));
            table.setPrimaryKey("dailyCheckListPk");
            return table;
        }
        // Reached only when the table already existed, in which case nothing is added to it.
        return transaction.getTable("class_RealmCheckList");
    }

    /**
     * Checks an existing file against this model and returns the resolved column indices. Any
     * mismatch stops at the first failing check with a RealmMigrationNeededException naming the
     * field. The exception is a null in a nullable key column, which throws IllegalStateException
     * instead.
     */
    public static RealmCheckListColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmCheckList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmCheckList' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmCheckList");
        // The count must be exactly 12, so an extra column fails just as a missing one does.
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from column positions 0 to 11, so the per-field checks below
        // can test presence and type by name regardless of column order.
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // need the resolved column indices.
        final RealmCheckListColumnInfo columnInfo = new RealmCheckListColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("representativeDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'representativeDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("representativeDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'representativeDate' in existing Realm file.");
        }
        // Date and String fields must be nullable columns, while each int and double field below
        // must be non-nullable; either mismatch throws.
        if (!table.isColumnNullable(columnInfo.representativeDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'representativeDate' is required. Either set @Required to field 'representativeDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isModified")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isModified' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isModified") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'isModified' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isModifiedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isModified' does support null values in the existing Realm file. Use corresponding boxed type for field 'isModified' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isUploaded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isUploaded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isUploaded") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'isUploaded' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isUploadedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isUploaded' does support null values in the existing Realm file. Use corresponding boxed type for field 'isUploaded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userPK")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userPK' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userPK") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userPK' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userPKIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userPK' is required. Either set @Required to field 'userPK' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("dailyCheckListPk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dailyCheckListPk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dailyCheckListPk") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'dailyCheckListPk' in existing Realm file.");
        }
        // A nullable key column passes only if no row holds null in it. findFirstNull returns -1
        // when there is none, so one null row turns the check into an IllegalStateException.
        if (table.isColumnNullable(columnInfo.dailyCheckListPkIndex) && table.findFirstNull(columnInfo.dailyCheckListPkIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'dailyCheckListPk'. Either maintain the same type for primary key field 'dailyCheckListPk', or remove the object with null value before migration.");
        }
        // The table's declared primary key must be this very column, not merely a column of the
        // same name and type.
        if (table.getPrimaryKey() != table.getColumnIndex("dailyCheckListPk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'dailyCheckListPk' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry a search index, as initTable creates it.
        if (!table.hasSearchIndex(table.getColumnIndex("dailyCheckListPk"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'dailyCheckListPk' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("moisturizer")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'moisturizer' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("moisturizer") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'moisturizer' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.moisturizerIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'moisturizer' does support null values in the existing Realm file. Use corresponding boxed type for field 'moisturizer' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("protopic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'protopic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("protopic") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'protopic' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.protopicIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'protopic' does support null values in the existing Realm file. Use corresponding boxed type for field 'protopic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("steroidCream")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'steroidCream' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("steroidCream") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'steroidCream' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.steroidCreamIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'steroidCream' does support null values in the existing Realm file. Use corresponding boxed type for field 'steroidCream' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("steroidPill")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'steroidPill' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("steroidPill") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'steroidPill' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.steroidPillIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'steroidPill' does support null values in the existing Realm file. Use corresponding boxed type for field 'steroidPill' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("flareUp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'flareUp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("flareUp") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'flareUp' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.flareUpIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'flareUp' does support null values in the existing Realm file. Use corresponding boxed type for field 'flareUp' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("generatedDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'generatedDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("generatedDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'generatedDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.generatedDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'generatedDate' is required. Either set @Required to field 'generatedDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("moisturizerNames")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'moisturizerNames'");
        }
        // For the list field only the column kind is checked here; its target table is checked
        // below.
        if (columnTypes.get("moisturizerNames") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'moisturizerNames'");
        }
        // The link target table must exist before its schema can be compared.
        if (!transaction.hasTable("class_RealmString")) {
            throw (new RealmMigrationNeededException(transaction.getPath(),"Missing class 'class_RealmString' for field 'moisturizerNames'"));
        }
        Table table_6 = transaction.getTable("class_RealmString");
        // Compares the schema of the list column's actual target with the RealmString table, so a
        // list linking to some other class fails even though its column type is LIST.
        if (!table.getLinkTarget(columnInfo.moisturizerNamesIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'moisturizerNames': '" + table.getLinkTarget(columnInfo.moisturizerNamesIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmCheckList";
    }

    /**
     * Returns the shared unmodifiable list itself; no copy is made per call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one object from a JSONObject. With update set and a non-null key present,
     * an existing row with that key is wrapped in a new proxy; otherwise a new object is created.
     * Then only the fields present in the JSON are written, so absent keys leave the row's current
     * or default values.
     */
    @SuppressWarnings("cast")
    public static RealmCheckList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmCheckList obj = null;
        if (update) {
            Table table = realm.getTable(RealmCheckList.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for an explicit null and for a missing key, so either
            // case skips the lookup and falls through to creation.
            if (!json.isNull("dailyCheckListPk")) {
                // findFirstLong returns -1 when no row has this key, which leaves obj null and
                // sends control to the creation branch.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("dailyCheckListPk"));
            }
            if (rowIndex != -1L) {
                // The wrapping proxy must get both its Realm and its row before any setter below
                // runs, since every setter goes through proxyState.
                obj = new io.realm.RealmCheckListRealmProxy(realm.schema.getColumnInfo(RealmCheckList.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            // Chooses how to create: an explicit null key creates with a null key, a value creates
            // with that int, and a missing key creates without one. With an explicit null key the
            // row is created here and the non-null check further down then throws.
            if (json.has("dailyCheckListPk")) {
                if (json.isNull("dailyCheckListPk")) {
                    obj = (io.realm.RealmCheckListRealmProxy) realm.createObject(RealmCheckList.class, null);
                } else {
                    obj = (io.realm.RealmCheckListRealmProxy) realm.createObject(RealmCheckList.class, json.getInt("dailyCheckListPk"));
                }
            } else {
                obj = (io.realm.RealmCheckListRealmProxy) realm.createObject(RealmCheckList.class);
            }
        }
        // Each block below runs only when the key is present, which is how a partial JSON document
        // updates just the fields it names.
        if (json.has("representativeDate")) {
            if (json.isNull("representativeDate")) {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$representativeDate(null);
            } else {
                Object timestamp = json.get("representativeDate");
                // A string timestamp is parsed by JsonUtils.stringToDate; anything else is read as
                // milliseconds since the epoch, for example 86400000 giving one day after
                // 1970-01-01 UTC.
                if (timestamp instanceof String) {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$representativeDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$representativeDate(new Date(json.getLong("representativeDate")));
                }
            }
        }
        // int and double fields are non-nullable, so an explicit JSON null throws instead of
        // storing a default.
        if (json.has("isModified")) {
            if (json.isNull("isModified")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isModified' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$isModified((int) json.getInt("isModified"));
            }
        }
        if (json.has("isUploaded")) {
            if (json.isNull("isUploaded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isUploaded' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$isUploaded((int) json.getInt("isUploaded"));
            }
        }
        if (json.has("userPK")) {
            if (json.isNull("userPK")) {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$userPK(null);
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$userPK((String) json.getString("userPK"));
            }
        }
        // Rewrites the key with the same value already used to find or create the row, so the
        // stored key is unchanged.
        if (json.has("dailyCheckListPk")) {
            if (json.isNull("dailyCheckListPk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dailyCheckListPk' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$dailyCheckListPk((int) json.getInt("dailyCheckListPk"));
            }
        }
        if (json.has("moisturizer")) {
            if (json.isNull("moisturizer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'moisturizer' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$moisturizer((double) json.getDouble("moisturizer"));
            }
        }
        if (json.has("protopic")) {
            if (json.isNull("protopic")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'protopic' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$protopic((double) json.getDouble("protopic"));
            }
        }
        if (json.has("steroidCream")) {
            if (json.isNull("steroidCream")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'steroidCream' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$steroidCream((double) json.getDouble("steroidCream"));
            }
        }
        if (json.has("steroidPill")) {
            if (json.isNull("steroidPill")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'steroidPill' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$steroidPill((double) json.getDouble("steroidPill"));
            }
        }
        if (json.has("flareUp")) {
            if (json.isNull("flareUp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flareUp' to null.");
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$flareUp((int) json.getInt("flareUp"));
            }
        }
        if (json.has("generatedDate")) {
            if (json.isNull("generatedDate")) {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$generatedDate(null);
            } else {
                Object timestamp = json.get("generatedDate");
                if (timestamp instanceof String) {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$generatedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$generatedDate(new Date(json.getLong("generatedDate")));
                }
            }
        }
        if (json.has("moisturizerNames")) {
            // An explicit null goes through the setter, which clears the list and leaves it empty.
            if (json.isNull("moisturizerNames")) {
                ((RealmCheckListRealmProxyInterface) obj).realmSet$moisturizerNames(null);
            } else {
                ((RealmCheckListRealmProxyInterface) obj).realmGet$moisturizerNames().clear();
                // The list is cleared just above, so the array replaces the old contents rather
                // than adding to them. Each element must be a JSON object, and it is built or
                // updated by RealmStringRealmProxy with the same update flag, then appended in
                // array order.
                JSONArray array = json.getJSONArray("moisturizerNames");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmCheckListRealmProxyInterface) obj).realmGet$moisturizerNames().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a newly created object. It never looks up an
     * existing row, and fields may appear in any order, with unknown names skipped. The reader
     * must be positioned at the start of an object, and on return it is just past that object's
     * end.
     */
    @SuppressWarnings("cast")
    public static RealmCheckList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmCheckList obj = realm.createObject(RealmCheckList.class);
        reader.beginObject();
        // Each loop pass consumes exactly one name and its value, which keeps the reader aligned
        // on the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("representativeDate")) {
                // A null token is consumed with skipValue before the setter runs, so the reader
                // does not stop on the null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$representativeDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numeric timestamps are stored; for example -1 is read and
                    // dropped, leaving the field as it was, while 0 becomes the epoch.
                    if (timestamp > -1) {
                        ((RealmCheckListRealmProxyInterface) obj).realmSet$representativeDate(new Date(timestamp));
                    }
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$representativeDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isModified")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, so the reader sits past the value when
                    // the exception leaves.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isModified' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$isModified((int) reader.nextInt());
                }
            } else if (name.equals("isUploaded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isUploaded' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$isUploaded((int) reader.nextInt());
                }
            } else if (name.equals("userPK")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$userPK(null);
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$userPK((String) reader.nextString());
                }
            } else if (name.equals("dailyCheckListPk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dailyCheckListPk' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$dailyCheckListPk((int) reader.nextInt());
                }
            } else if (name.equals("moisturizer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'moisturizer' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$moisturizer((double) reader.nextDouble());
                }
            } else if (name.equals("protopic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'protopic' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$protopic((double) reader.nextDouble());
                }
            } else if (name.equals("steroidCream")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'steroidCream' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$steroidCream((double) reader.nextDouble());
                }
            } else if (name.equals("steroidPill")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'steroidPill' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$steroidPill((double) reader.nextDouble());
                }
            } else if (name.equals("flareUp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'flareUp' to null.");
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$flareUp((int) reader.nextInt());
                }
            } else if (name.equals("generatedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$generatedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((RealmCheckListRealmProxyInterface) obj).realmSet$generatedDate(new Date(timestamp));
                    }
                } else {
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$generatedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("moisturizerNames")) {
                // A null list token clears the list through the setter; an array appends each
                // element to the list, which is still empty on a freshly created object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmCheckListRealmProxyInterface) obj).realmSet$moisturizerNames(null);
                } else {
                    // Each call to RealmStringRealmProxy.createUsingJsonStream consumes exactly
                    // one array element, so hasNext stops the loop at the closing bracket.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmCheckListRealmProxyInterface) obj).realmGet$moisturizerNames().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped with their whole value, nested objects and arrays
                // included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        // Closes the object opened at the start; the reader is then positioned for whatever
        // follows this object.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. Objects from another thread are rejected, objects already
     * in this Realm are returned unchanged, and objects seen earlier in this call tree come from
     * the cache. With update set, an existing row with the same key is overwritten through update;
     * otherwise copy creates a new row.
     */
    public static RealmCheckList copyOrUpdate(Realm realm, RealmCheckList object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Rejects an object whose Realm runs on a different thread, compared by threadId.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object managed by a Realm with the same path is already stored in this file, so it is
        // returned as-is with no copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to the proxy made for it, so an object reached twice,
        // or through a cycle, is stored once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmCheckList) cachedRealmObject;
        } else {
            RealmCheckList realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(RealmCheckList.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Reads the key from the source object and searches the key column; -1 means no
                // row holds it.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
                if (rowIndex != -1L) {
                    realmObject = new io.realm.RealmCheckListRealmProxy(realm.schema.getColumnInfo(RealmCheckList.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // Cached before update runs, so any reference back to this object met while
                    // updating its list resolves to this same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // With no matching row there is nothing to update, so the object is copied as
                    // new even though update was requested.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // The original update flag is still passed on, so list elements are copied or
                // updated by that flag even when this object is new.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's dailyCheckListPk and copies every field into it,
     * returning the cached proxy if the source was already copied. List elements are taken from
     * the cache or brought in through RealmStringRealmProxy.copyOrUpdate.
     */
    @SuppressWarnings("cast")
    public static RealmCheckList copy(Realm realm, RealmCheckList newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmCheckList) cachedRealmObject;
        } else {
            RealmCheckList realmObject = realm.createObject(RealmCheckList.class, ((RealmCheckListRealmProxyInterface) newObject).realmGet$dailyCheckListPk());
            // Cached right after creation and before the list is copied, so a list element that
            // leads back to this source maps to the row just created.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$representativeDate(((RealmCheckListRealmProxyInterface) newObject).realmGet$representativeDate());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$isModified(((RealmCheckListRealmProxyInterface) newObject).realmGet$isModified());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$isUploaded(((RealmCheckListRealmProxyInterface) newObject).realmGet$isUploaded());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$userPK(((RealmCheckListRealmProxyInterface) newObject).realmGet$userPK());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$dailyCheckListPk(((RealmCheckListRealmProxyInterface) newObject).realmGet$dailyCheckListPk());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$moisturizer(((RealmCheckListRealmProxyInterface) newObject).realmGet$moisturizer());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$protopic(((RealmCheckListRealmProxyInterface) newObject).realmGet$protopic());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$steroidCream(((RealmCheckListRealmProxyInterface) newObject).realmGet$steroidCream());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$steroidPill(((RealmCheckListRealmProxyInterface) newObject).realmGet$steroidPill());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$flareUp(((RealmCheckListRealmProxyInterface) newObject).realmGet$flareUp());
            ((RealmCheckListRealmProxyInterface) realmObject).realmSet$generatedDate(((RealmCheckListRealmProxyInterface) newObject).realmGet$generatedDate());
            // A null source list skips the loop, leaving the new row's list empty.
            RealmList<RealmString> moisturizerNamesList = ((RealmCheckListRealmProxyInterface) newObject).realmGet$moisturizerNames();
            if (moisturizerNamesList != null) {
                RealmList<RealmString> moisturizerNamesRealmList = ((RealmCheckListRealmProxyInterface) realmObject).realmGet$moisturizerNames();
                for (int i = 0; i < moisturizerNamesList.size(); i++) {
                    RealmString moisturizerNamesItem = moisturizerNamesList.get(i);
                    // Reuses an element that was already brought into this Realm during this call,
                    // so the same source element is linked rather than copied twice.
                    RealmString cachemoisturizerNames = (RealmString) cache.get(moisturizerNamesItem);
                    if (cachemoisturizerNames != null) {
                        moisturizerNamesRealmList.add(cachemoisturizerNames);
                    } else {
                        // Elements not yet seen are copied or updated with the same update flag as
                        // this object, and the result is appended in source order.
                        moisturizerNamesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, moisturizerNamesList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes one object straight through native table calls without creating a proxy, and returns
     * its row index. An object already in this Realm just returns its own index. A key that
     * already exists throws, so insert never overwrites a row.
     */
    public static long insert(Realm realm, RealmCheckList object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Same-path managed objects already have a row, so its index is returned and nothing
            // is written or cached.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmCheckList.class);
        // The native pointer, the column indices and the key column are fetched once and reused by
        // every write below.
        long tableNativePtr = table.getNativeTablePointer();
        RealmCheckListColumnInfo columnInfo = (RealmCheckListColumnInfo) realm.schema.getColumnInfo(RealmCheckList.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Integer primaryKeyValue = ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk();
        if (primaryKeyValue != null) {
            // Searches the key column for the object's dailyCheckListPk; -1 means the key is free.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
        }
        if (rowIndex == -1L) {
            // Adds one empty row and writes the key into it first, so the row has its key before
            // the other columns are filled.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
            }
        } else {
            // The key is already in use, so throwDuplicatePrimaryKeyException is called with it
            // and the rest of this method is not reached.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list is written, so a list element that leads back to this object gets
        // this row index instead of a second row.
        cache.put(object, rowIndex);
        Date realmGet$representativeDate = ((RealmCheckListRealmProxyInterface)object).realmGet$representativeDate();
        // Null dates and strings are skipped rather than written as null, leaving the fresh row's
        // default in those cells.
        if (realmGet$representativeDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.representativeDateIndex, rowIndex, realmGet$representativeDate.getTime());
        }
        // int values are widened to long and doubles written as-is; these columns are
        // non-nullable, so there is no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$isModified());
        Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$isUploaded());
        String realmGet$userPK = ((RealmCheckListRealmProxyInterface)object).realmGet$userPK();
        if (realmGet$userPK != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.moisturizerIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$moisturizer());
        Table.nativeSetDouble(tableNativePtr, columnInfo.protopicIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$protopic());
        Table.nativeSetDouble(tableNativePtr, columnInfo.steroidCreamIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$steroidCream());
        Table.nativeSetDouble(tableNativePtr, columnInfo.steroidPillIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$steroidPill());
        Table.nativeSetLong(tableNativePtr, columnInfo.flareUpIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$flareUp());
        Date realmGet$generatedDate = ((RealmCheckListRealmProxyInterface)object).realmGet$generatedDate();
        if (realmGet$generatedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.generatedDateIndex, rowIndex, realmGet$generatedDate.getTime());
        }
        RealmList<RealmString> moisturizerNamesList = ((RealmCheckListRealmProxyInterface) object).realmGet$moisturizerNames();
        if (moisturizerNamesList != null) {
            // Opens a native handle on the row's link list; each element is linked by its row
            // index, taken from the cache or from a fresh RealmStringRealmProxy.insert.
            long moisturizerNamesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.moisturizerNamesIndex, rowIndex);
            for (RealmString moisturizerNamesItem : moisturizerNamesList) {
                Long cacheItemIndexmoisturizerNames = cache.get(moisturizerNamesItem);
                if (cacheItemIndexmoisturizerNames == null) {
                    cacheItemIndexmoisturizerNames = RealmStringRealmProxy.insert(realm, moisturizerNamesItem, cache);
                }
                LinkView.nativeAdd(moisturizerNamesNativeLinkViewPtr, cacheItemIndexmoisturizerNames);
            }
            // The handle is closed only inside this branch because it is only opened here; a null
            // list leaves the new row's list empty.
            LinkView.nativeClose(moisturizerNamesNativeLinkViewPtr);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table pointer, column indices and key column are fetched once for
     * all objects. Objects already in the cache are skipped entirely. A duplicate key throws
     * midway, leaving the objects written before it in place.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmCheckList.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmCheckListColumnInfo columnInfo = (RealmCheckListColumnInfo) realm.schema.getColumnInfo(RealmCheckList.class);
        long pkColumnIndex = table.getPrimaryKey();
        RealmCheckList object = null;
        while (objects.hasNext()) {
            object = (RealmCheckList) objects.next();
            // Skipping cached objects means an object that appears twice in the iterator is
            // written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Same-path managed objects are not written; their existing row index is
                    // recorded so later links to them resolve.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
                    }
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Field writes follow the same rules as the single-object insert: nulls skipped,
                // primitives widened, list linked through the cache.
                Date realmGet$representativeDate = ((RealmCheckListRealmProxyInterface) object).realmGet$representativeDate();
                if (realmGet$representativeDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.representativeDateIndex, rowIndex, realmGet$representativeDate.getTime());
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$isModified());
                Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$isUploaded());
                String realmGet$userPK = ((RealmCheckListRealmProxyInterface) object).realmGet$userPK();
                if (realmGet$userPK != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.moisturizerIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$moisturizer());
                Table.nativeSetDouble(tableNativePtr, columnInfo.protopicIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$protopic());
                Table.nativeSetDouble(tableNativePtr, columnInfo.steroidCreamIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$steroidCream());
                Table.nativeSetDouble(tableNativePtr, columnInfo.steroidPillIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$steroidPill());
                Table.nativeSetLong(tableNativePtr, columnInfo.flareUpIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$flareUp());
                Date realmGet$generatedDate = ((RealmCheckListRealmProxyInterface) object).realmGet$generatedDate();
                if (realmGet$generatedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.generatedDateIndex, rowIndex, realmGet$generatedDate.getTime());
                }
                RealmList<RealmString> moisturizerNamesList = ((RealmCheckListRealmProxyInterface) object).realmGet$moisturizerNames();
                if (moisturizerNamesList != null) {
                    long moisturizerNamesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.moisturizerNamesIndex, rowIndex);
                    for (RealmString moisturizerNamesItem : moisturizerNamesList) {
                        Long cacheItemIndexmoisturizerNames = cache.get(moisturizerNamesItem);
                        if (cacheItemIndexmoisturizerNames == null) {
                            cacheItemIndexmoisturizerNames = RealmStringRealmProxy.insert(realm, moisturizerNamesItem, cache);
                        }
                        LinkView.nativeAdd(moisturizerNamesNativeLinkViewPtr, cacheItemIndexmoisturizerNames);
                    }
                    // Each object's link-list handle is closed before the loop moves on, so one
                    // handle is open at a time.
                    LinkView.nativeClose(moisturizerNamesNativeLinkViewPtr);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has the key is reused and overwritten instead of causing
     * an exception. Because an existing row may hold older values, null dates and strings are
     * written as explicit nulls and the list is always cleared before refilling.
     */
    public static long insertOrUpdate(Realm realm, RealmCheckList object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmCheckList.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmCheckListColumnInfo columnInfo = (RealmCheckListColumnInfo) realm.schema.getColumnInfo(RealmCheckList.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Integer primaryKeyValue = ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
        }
        // Only a missing key adds a row; a found row keeps its index and is overwritten below.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
            }
        }
        cache.put(object, rowIndex);
        Date realmGet$representativeDate = ((RealmCheckListRealmProxyInterface)object).realmGet$representativeDate();
        if (realmGet$representativeDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.representativeDateIndex, rowIndex, realmGet$representativeDate.getTime());
        } else {
            // Writing null explicitly clears a date left from an earlier version of the row;
            // insert can skip this because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.representativeDateIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$isModified());
        Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$isUploaded());
        String realmGet$userPK = ((RealmCheckListRealmProxyInterface)object).realmGet$userPK();
        if (realmGet$userPK != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userPKIndex, rowIndex);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.moisturizerIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$moisturizer());
        Table.nativeSetDouble(tableNativePtr, columnInfo.protopicIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$protopic());
        Table.nativeSetDouble(tableNativePtr, columnInfo.steroidCreamIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$steroidCream());
        Table.nativeSetDouble(tableNativePtr, columnInfo.steroidPillIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$steroidPill());
        Table.nativeSetLong(tableNativePtr, columnInfo.flareUpIndex, rowIndex, ((RealmCheckListRealmProxyInterface)object).realmGet$flareUp());
        Date realmGet$generatedDate = ((RealmCheckListRealmProxyInterface)object).realmGet$generatedDate();
        if (realmGet$generatedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.generatedDateIndex, rowIndex, realmGet$generatedDate.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.generatedDateIndex, rowIndex);
        }
        // The link list is opened and cleared unconditionally, so a null list on the object
        // empties the stored list.
        long moisturizerNamesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.moisturizerNamesIndex, rowIndex);
        LinkView.nativeClear(moisturizerNamesNativeLinkViewPtr);
        RealmList<RealmString> moisturizerNamesList = ((RealmCheckListRealmProxyInterface) object).realmGet$moisturizerNames();
        if (moisturizerNamesList != null) {
            for (RealmString moisturizerNamesItem : moisturizerNamesList) {
                Long cacheItemIndexmoisturizerNames = cache.get(moisturizerNamesItem);
                if (cacheItemIndexmoisturizerNames == null) {
                    // Elements go through RealmStringRealmProxy.insertOrUpdate, matching this
                    // method's overwrite behaviour, rather than insert.
                    cacheItemIndexmoisturizerNames = RealmStringRealmProxy.insertOrUpdate(realm, moisturizerNamesItem, cache);
                }
                LinkView.nativeAdd(moisturizerNamesNativeLinkViewPtr, cacheItemIndexmoisturizerNames);
            }
        }
        // Always closed here because it is always opened above, whether or not the object's list
        // was null.
        LinkView.nativeClose(moisturizerNamesNativeLinkViewPtr);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same per-object rules: existing rows by key are
     * overwritten, nulls written explicitly, lists cleared and rebuilt. Objects already in the
     * cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmCheckList.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmCheckListColumnInfo columnInfo = (RealmCheckListColumnInfo) realm.schema.getColumnInfo(RealmCheckList.class);
        long pkColumnIndex = table.getPrimaryKey();
        RealmCheckList object = null;
        while (objects.hasNext()) {
            object = (RealmCheckList) objects.next();
            if(!cache.containsKey(object)) {
                // Same-path managed objects are recorded with their current row index and not
                // rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$dailyCheckListPk());
                    }
                }
                cache.put(object, rowIndex);
                Date realmGet$representativeDate = ((RealmCheckListRealmProxyInterface) object).realmGet$representativeDate();
                if (realmGet$representativeDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.representativeDateIndex, rowIndex, realmGet$representativeDate.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.representativeDateIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.isModifiedIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$isModified());
                Table.nativeSetLong(tableNativePtr, columnInfo.isUploadedIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$isUploaded());
                String realmGet$userPK = ((RealmCheckListRealmProxyInterface) object).realmGet$userPK();
                if (realmGet$userPK != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userPKIndex, rowIndex, realmGet$userPK);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userPKIndex, rowIndex);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.moisturizerIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$moisturizer());
                Table.nativeSetDouble(tableNativePtr, columnInfo.protopicIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$protopic());
                Table.nativeSetDouble(tableNativePtr, columnInfo.steroidCreamIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$steroidCream());
                Table.nativeSetDouble(tableNativePtr, columnInfo.steroidPillIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$steroidPill());
                Table.nativeSetLong(tableNativePtr, columnInfo.flareUpIndex, rowIndex, ((RealmCheckListRealmProxyInterface) object).realmGet$flareUp());
                Date realmGet$generatedDate = ((RealmCheckListRealmProxyInterface) object).realmGet$generatedDate();
                if (realmGet$generatedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.generatedDateIndex, rowIndex, realmGet$generatedDate.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.generatedDateIndex, rowIndex);
                }
                // As in the single-object form, the stored list is cleared even when the object's
                // list is null.
                long moisturizerNamesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.moisturizerNamesIndex, rowIndex);
                LinkView.nativeClear(moisturizerNamesNativeLinkViewPtr);
                RealmList<RealmString> moisturizerNamesList = ((RealmCheckListRealmProxyInterface) object).realmGet$moisturizerNames();
                if (moisturizerNamesList != null) {
                    for (RealmString moisturizerNamesItem : moisturizerNamesList) {
                        Long cacheItemIndexmoisturizerNames = cache.get(moisturizerNamesItem);
                        if (cacheItemIndexmoisturizerNames == null) {
                            cacheItemIndexmoisturizerNames = RealmStringRealmProxy.insertOrUpdate(realm, moisturizerNamesItem, cache);
                        }
                        LinkView.nativeAdd(moisturizerNamesNativeLinkViewPtr, cacheItemIndexmoisturizerNames);
                    }
                }
                LinkView.nativeClose(moisturizerNamesNativeLinkViewPtr);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following the list at most maxDepth levels
     * down. The cache maps each managed object to its copy and the shallowest depth at which it
     * was built, so shared objects yield one copy and cycles stop. Returns null for a null input
     * or when currentDepth is already past maxDepth.
     */
    public static RealmCheckList createDetachedCopy(RealmCheckList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit the reference becomes null; for example list elements visited at
        // depth 2 with maxDepth 1 come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmCheckList unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmCheckList)cachedObject.object;
            } else {
                // The object was first copied deeper, say at depth 2, and is now met at depth 1;
                // the same instance is refilled from this shallower depth so its list can reach
                // one level further.
                unmanagedObject = (RealmCheckList)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new RealmCheckList();
            // Cached before the fields and list are filled, so a cycle back to this object returns
            // this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$representativeDate(((RealmCheckListRealmProxyInterface) realmObject).realmGet$representativeDate());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$isModified(((RealmCheckListRealmProxyInterface) realmObject).realmGet$isModified());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$isUploaded(((RealmCheckListRealmProxyInterface) realmObject).realmGet$isUploaded());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$userPK(((RealmCheckListRealmProxyInterface) realmObject).realmGet$userPK());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$dailyCheckListPk(((RealmCheckListRealmProxyInterface) realmObject).realmGet$dailyCheckListPk());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$moisturizer(((RealmCheckListRealmProxyInterface) realmObject).realmGet$moisturizer());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$protopic(((RealmCheckListRealmProxyInterface) realmObject).realmGet$protopic());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$steroidCream(((RealmCheckListRealmProxyInterface) realmObject).realmGet$steroidCream());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$steroidPill(((RealmCheckListRealmProxyInterface) realmObject).realmGet$steroidPill());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$flareUp(((RealmCheckListRealmProxyInterface) realmObject).realmGet$flareUp());
        ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$generatedDate(((RealmCheckListRealmProxyInterface) realmObject).realmGet$generatedDate());

        // At the depth limit the list is set to null rather than left empty, marking that it was
        // not followed; for example maxDepth 0 gives a copy with every plain field but a null
        // moisturizerNames.
        if (currentDepth == maxDepth) {
            ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$moisturizerNames(null);
        } else {
            RealmList<RealmString> managedmoisturizerNamesList = ((RealmCheckListRealmProxyInterface) realmObject).realmGet$moisturizerNames();
            // A fresh unmanaged RealmList is attached first and then filled; elements are copied
            // one level deeper, so with currentDepth 0 and maxDepth 1 each element is copied at
            // depth 1.
            RealmList<RealmString> unmanagedmoisturizerNamesList = new RealmList<RealmString>();
            ((RealmCheckListRealmProxyInterface) unmanagedObject).realmSet$moisturizerNames(unmanagedmoisturizerNamesList);
            int nextDepth = currentDepth + 1;
            // The size is read once before the loop; the managed list is only read here, never
            // changed.
            int size = managedmoisturizerNamesList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedmoisturizerNamesList.get(i), nextDepth, maxDepth, cache);
                unmanagedmoisturizerNamesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with the new object's values. The key is not written, since the
     * row was found by that key. The stored list is cleared and rebuilt, and each element comes
     * from the cache or from RealmStringRealmProxy.copyOrUpdate with update always true, whatever
     * flag the caller of copyOrUpdate used.
     */
    static RealmCheckList update(Realm realm, RealmCheckList realmObject, RealmCheckList newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$representativeDate(((RealmCheckListRealmProxyInterface) newObject).realmGet$representativeDate());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$isModified(((RealmCheckListRealmProxyInterface) newObject).realmGet$isModified());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$isUploaded(((RealmCheckListRealmProxyInterface) newObject).realmGet$isUploaded());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$userPK(((RealmCheckListRealmProxyInterface) newObject).realmGet$userPK());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$moisturizer(((RealmCheckListRealmProxyInterface) newObject).realmGet$moisturizer());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$protopic(((RealmCheckListRealmProxyInterface) newObject).realmGet$protopic());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$steroidCream(((RealmCheckListRealmProxyInterface) newObject).realmGet$steroidCream());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$steroidPill(((RealmCheckListRealmProxyInterface) newObject).realmGet$steroidPill());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$flareUp(((RealmCheckListRealmProxyInterface) newObject).realmGet$flareUp());
        ((RealmCheckListRealmProxyInterface) realmObject).realmSet$generatedDate(((RealmCheckListRealmProxyInterface) newObject).realmGet$generatedDate());
        // Both lists are read before clearing, since the stored list must be emptied first and
        // then filled.
        RealmList<RealmString> moisturizerNamesList = ((RealmCheckListRealmProxyInterface) newObject).realmGet$moisturizerNames();
        RealmList<RealmString> moisturizerNamesRealmList = ((RealmCheckListRealmProxyInterface) realmObject).realmGet$moisturizerNames();
        // Clearing happens even when the new list is null, so a null list on the new object leaves
        // the stored list empty.
        moisturizerNamesRealmList.clear();
        if (moisturizerNamesList != null) {
            for (int i = 0; i < moisturizerNamesList.size(); i++) {
                RealmString moisturizerNamesItem = moisturizerNamesList.get(i);
                RealmString cachemoisturizerNames = (RealmString) cache.get(moisturizerNamesItem);
                if (cachemoisturizerNames != null) {
                    moisturizerNamesRealmList.add(cachemoisturizerNames);
                } else {
                    moisturizerNamesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, moisturizerNamesList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * For an invalid object it returns "Invalid object" without reading any column. Otherwise it
     * lists each field in braces, and the link list only by size, for example
     * "RealmList<RealmString>[3]", not by content.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmCheckList = [");
        stringBuilder.append("{representativeDate:");
        stringBuilder.append(realmGet$representativeDate() != null ? realmGet$representativeDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isModified:");
        stringBuilder.append(realmGet$isModified());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isUploaded:");
        stringBuilder.append(realmGet$isUploaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userPK:");
        stringBuilder.append(realmGet$userPK() != null ? realmGet$userPK() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dailyCheckListPk:");
        stringBuilder.append(realmGet$dailyCheckListPk());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moisturizer:");
        stringBuilder.append(realmGet$moisturizer());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{protopic:");
        stringBuilder.append(realmGet$protopic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{steroidCream:");
        stringBuilder.append(realmGet$steroidCream());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{steroidPill:");
        stringBuilder.append(realmGet$steroidPill());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flareUp:");
        stringBuilder.append(realmGet$flareUp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generatedDate:");
        stringBuilder.append(realmGet$generatedDate() != null ? realmGet$generatedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moisturizerNames:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$moisturizerNames().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the Realm and row handle that the static helpers read to tell managed objects apart
     * and to find their row index.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash depends only on where the row lives (Realm path, table name, row index), not on
     * field values, so it agrees with equals. The 64-bit row index is folded by XOR of its halves;
     * for example 5 stays 5, while 4294967297 (2^32 + 1) gives 1 XOR 1 = 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same class, same Realm path, same
     * table name and same row index. Field values are never compared, so two distinct instances
     * for one row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmCheckListRealmProxy aRealmCheckList = (RealmCheckListRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmCheckList.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, while a null against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmCheckList.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are compared by index last, after path and table, since an index alone is only
        // meaningful within one table of one file.
        if (proxyState.getRow$realm().getIndex() != aRealmCheckList.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

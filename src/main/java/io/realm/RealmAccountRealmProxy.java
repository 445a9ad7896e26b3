/*
 * Maps a RealmAccount model object onto one row of the "class_RealmAccount" table. Managed
 * instances read and write each field straight through the row held in their ProxyState, using
 * column indices that the nested column-info class resolves once. Static helpers create or check
 * the table schema, build rows from JSON objects or JSON streams, copy or upsert unmanaged
 * objects, and make detached copies. The copy, insert and detach helpers recurse into the
 * RealmUser and RealmDevice proxies for the two link lists. Each of them threads an identity map
 * through that recursion, so an object reached twice, or through a cycle, maps to one row or copy.
 * A proxy needs its realm and row set in ProxyState before any field accessor is called, because
 * every getter and setter starts by validating that Realm.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Proxy subclass of RealmAccount whose field accessors are overridden to work on a database row
 * instead of Java fields. The static methods below are the entry points used to create, validate,
 * import, copy and detach RealmAccount data.
 */
@SuppressWarnings("all")
public class RealmAccountRealmProxy extends com.obtetro.smcclinical.realm.RealmAccount
        implements RealmObjectProxy, RealmAccountRealmProxyInterface {

    /**
     * Column indices for the nine RealmAccount fields in one table, looked up by name through
     * getValidColumnIndex with the Realm path for error reporting. The same name-to-index pairs
     * are also collected into a map and handed to the base class, so columns can be found either
     * through these fields or by field name.
     */
    static final class RealmAccountColumnInfo extends ColumnInfo {
        public final long accountPKIndex;
        public final long emailIndex;
        public final long lastLoginIndex;
        public final long realmUsersIndex;
        public final long realmDevicesIndex;
        public final long isAralmedIndex;
        public final long isDiaryIndex;
        public final long positionIndex;
        public final long DiaryDateIndex;

        RealmAccountColumnInfo(String path, Table table) {
            // Sized for the nine entries that the constructor puts into it, one per field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.accountPKIndex = getValidColumnIndex(path, table, "RealmAccount", "accountPK");
            indicesMap.put("accountPK", this.accountPKIndex);
            this.emailIndex = getValidColumnIndex(path, table, "RealmAccount", "email");
            indicesMap.put("email", this.emailIndex);
            this.lastLoginIndex = getValidColumnIndex(path, table, "RealmAccount", "lastLogin");
            indicesMap.put("lastLogin", this.lastLoginIndex);
            this.realmUsersIndex = getValidColumnIndex(path, table, "RealmAccount", "realmUsers");
            indicesMap.put("realmUsers", this.realmUsersIndex);
            this.realmDevicesIndex = getValidColumnIndex(path, table, "RealmAccount", "realmDevices");
            indicesMap.put("realmDevices", this.realmDevicesIndex);
            this.isAralmedIndex = getValidColumnIndex(path, table, "RealmAccount", "isAralmed");
            indicesMap.put("isAralmed", this.isAralmedIndex);
            this.isDiaryIndex = getValidColumnIndex(path, table, "RealmAccount", "isDiary");
            indicesMap.put("isDiary", this.isDiaryIndex);
            this.positionIndex = getValidColumnIndex(path, table, "RealmAccount", "position");
            indicesMap.put("position", this.positionIndex);
            this.DiaryDateIndex = getValidColumnIndex(path, table, "RealmAccount", "DiaryDate");
            indicesMap.put("DiaryDate", this.DiaryDateIndex);

            // Runs after every put, so the base class receives a map that covers all nine fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once in the constructor, so every accessor can read typed indices such as positionIndex
     * without casting again.
     */
    private final RealmAccountColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; the constructor sets neither, and creators
     * such as createOrUpdateUsingJsonObject and copyOrUpdate call setRealm$realm and setRow$realm
     * afterwards.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrappers around the row's link lists: realmGet$realmUsers and
     * realmGet$realmDevices create them on their first call and return the same instance on later
     * calls.
     */
    private RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersRealmList;
    private RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesRealmList;
    /**
     * Field names in the same order as the columns added by initTable; exposed read-only through
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("accountPK");
        fieldNames.add("email");
        fieldNames.add("lastLogin");
        fieldNames.add("realmUsers");
        fieldNames.add("realmDevices");
        fieldNames.add("isAralmed");
        fieldNames.add("isDiary");
        fieldNames.add("position");
        fieldNames.add("DiaryDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a RealmAccountColumnInfo, otherwise the cast throws
     * ClassCastException.
     */
    RealmAccountRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmAccountColumnInfo) columnInfo;
        this.proxyState = new ProxyState(com.obtetro.smcclinical.realm.RealmAccount.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$accountPK() {
        // Validates the owning Realm before touching the row; every field getter and setter in
        // this class begins with this same check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountPKIndex);
    }

    public void realmSet$accountPK(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // accountPK is created as a nullable column, so a null key is stored as a real null rather
        // than being rejected.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountPKIndex);
            return;
        }
        // The String cast has no effect at run time because value is already a String.
        proxyState.getRow$realm().setString(columnInfo.accountPKIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$email() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailIndex);
    }

    public void realmSet$email(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.emailIndex, (String) value);
    }

    /**
     * lastLogin lives in a non-nullable BOOLEAN column, so the getter returns a primitive and has
     * no null branch.
     */
    public boolean realmGet$lastLogin() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lastLoginIndex);
    }

    public void realmSet$lastLogin(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        // Any boolean can be written here; no null case exists for a primitive parameter.
        proxyState.getRow$realm().setBoolean(columnInfo.lastLoginIndex, (boolean) value);
    }

    /**
     * Returns a live list over the row's realmUsers links; additions and removals made through it
     * go to the database.
     */
    public RealmList<com.obtetro.smcclinical.realm.RealmUser> realmGet$realmUsers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (realmUsersRealmList != null) {
            return realmUsersRealmList;
        } else {
            // Only the first call reaches this branch; it wraps the row's link list for the
            // realmUsers column together with this proxy's Realm.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.realmUsersIndex);
            realmUsersRealmList = new RealmList<com.obtetro.smcclinical.realm.RealmUser>(com.obtetro.smcclinical.realm.RealmUser.class, linkView, proxyState.getRealm$realm());
            return realmUsersRealmList;
        }
    }

    /**
     * Replaces the whole realmUsers link list of this row with the rows behind the given managed
     * objects, in list order.
     */
    public void realmSet$realmUsers(RealmList<com.obtetro.smcclinical.realm.RealmUser> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.realmUsersIndex);
        // Clearing happens before the null check, so passing null leaves an empty list rather than
        // keeping the old links.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked one by one as they are added, so an element that is invalid or from
        // another Realm throws only after the earlier elements have already been linked.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid((RealmModel) linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Comparison is by Realm instance identity, not by path, so the same file opened
            // through a different Realm instance is rejected.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link list stores target row indices, so only the element's row index is added,
            // never its field values.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy caching as realmGet$realmUsers, but over the realmDevices link column.
     */
    public RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmGet$realmDevices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (realmDevicesRealmList != null) {
            return realmDevicesRealmList;
        } else {
            // First call only: wraps the realmDevices link list of this row for the RealmDevice
            // class.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.realmDevicesIndex);
            realmDevicesRealmList = new RealmList<com.obtetro.smcclinical.realm.RealmDevice>(com.obtetro.smcclinical.realm.RealmDevice.class, linkView, proxyState.getRealm$realm());
            return realmDevicesRealmList;
        }
    }

    /**
     * Same contract as realmSet$realmUsers: clear first, null leaves the list empty, and every
     * element must be a valid managed object of this same Realm instance.
     */
    public void realmSet$realmDevices(RealmList<com.obtetro.smcclinical.realm.RealmDevice> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.realmDevicesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // As in the realmUsers setter, a bad element part way through throws after the earlier
        // elements have already been linked.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid((RealmModel) linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links are recorded by target row index only.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * isAralmed is a non-nullable BOOLEAN column, so it reads straight into a primitive.
     */
    public boolean realmGet$isAralmed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAralmedIndex);
    }

    /**
     * Writes the primitive directly; there is no null path.
     */
    public void realmSet$isAralmed(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAralmedIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$isDiary() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isDiaryIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDiaryIndex);
    }

    /**
     * A null Boolean becomes a database null; any other value is unboxed and written as a
     * primitive boolean.
     */
    public void realmSet$isDiary(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isDiaryIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isDiaryIndex, (boolean) value);
    }

    /**
     * The column stores a long, and the cast keeps only its low 32 bits: a stored 5 reads as 5,
     * while 4294967301 (2^32 + 5) would read as 5 too.
     */
    public int realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionIndex);
    }

    /**
     * Widening an int to a long is exact, so every value written here reads back unchanged through
     * realmGet$position.
     */
    public void realmSet$position(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.positionIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$DiaryDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.DiaryDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.DiaryDateIndex);
    }

    /**
     * A null Date clears the column; any other Date is stored as it is.
     */
    public void realmSet$DiaryDate(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DiaryDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.DiaryDateIndex, (java.util.Date) value);
    }

    /**
     * Creates the RealmAccount table with all nine columns when the transaction lacks it, and
     * otherwise returns the existing table without checking its columns. Columns are added in the
     * FIELD_NAMES order, and the two link columns need their target tables to exist first.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmAccount")) {
            Table table = transaction.getTable("class_RealmAccount");
            // The third argument marks a column nullable: accountPK, email, isDiary and DiaryDate
            // allow null, while the two booleans lastLogin and isAralmed and the integer position
            // do not.
            table.addColumn(RealmFieldType.STRING, "accountPK", true);
            table.addColumn(RealmFieldType.STRING, "email", true);
            table.addColumn(RealmFieldType.BOOLEAN, "lastLogin", false);
            // addColumnLink needs the target table, so the RealmUser table is created first
            // through its own proxy when it is missing.
            if (!transaction.hasTable("class_RealmUser")) {
                RealmUserRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "realmUsers", transaction.getTable("class_RealmUser"));
            // Same precondition for the RealmDevice link target.
            if (!transaction.hasTable("class_RealmDevice")) {
                RealmDeviceRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "realmDevices", transaction.getTable("class_RealmDevice"));
            table.addColumn(RealmFieldType.BOOLEAN, "isAralmed", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isDiary", true);
            table.addColumn(RealmFieldType.INTEGER, "position", false);
            table.addColumn(RealmFieldType.DATE, "DiaryDate", true);
            // Search index first, then primary key, on accountPK; validateTable later requires
            // both to be present on that column.
            table.addSearchIndex(table.getColumnIndex("accountPK"));
            table.setPrimaryKey("accountPK");
            return table;
        }
        return transaction.getTable("class_RealmAccount");
    }

    /**
     * Checks an existing RealmAccount table against the fields this proxy expects and returns the
     * resolved column indices. It throws RealmMigrationNeededException at the first mismatch: a
     * missing table, a wrong column count, or a missing, wrongly typed or wrongly nullable field.
     * For accountPK it also requires a primary key and a search index, and for the two lists it
     * requires the correct link target.
     */
    public static RealmAccountColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmAccount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmAccount' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmAccount");
        // The count must be exactly nine, so both an extra column and a missing column fail here
        // before any per-field check runs.
        if (table.getColumnCount() != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name-to-type pairs for columns 0 to 8; the per-field checks below look fields
        // up by name, so column order in the file does not matter.
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the per-field checks because the nullability and link-target checks
        // below need the column indices it holds.
        final RealmAccountColumnInfo columnInfo = new RealmAccountColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("accountPK")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountPK' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column named accountPK is rejected unless it is a STRING column.
        if (columnTypes.get("accountPK") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'accountPK' in existing Realm file.");
        }
        // accountPK must be nullable, matching the nullable column that initTable creates.
        if (!table.isColumnNullable(columnInfo.accountPKIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'accountPK' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The table's primary key must be the accountPK column itself, not just any primary key.
        if (table.getPrimaryKey() != table.getColumnIndex("accountPK")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'accountPK' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("accountPK"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'accountPK' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        // lastLogin must be a BOOLEAN column that does not accept null, because the model reads it
        // into a primitive boolean.
        if (!columnTypes.containsKey("lastLogin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastLogin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastLogin") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'lastLogin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastLoginIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastLogin' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastLogin' or migrate using RealmObjectSchema.setNullable().");
        }
        // For a link list, three things must hold: the column exists, it is of LIST type, and the
        // target table class_RealmUser exists.
        if (!columnTypes.containsKey("realmUsers")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'realmUsers'");
        }
        if (columnTypes.get("realmUsers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmUser' for field 'realmUsers'");
        }
        if (!transaction.hasTable("class_RealmUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmUser' for field 'realmUsers'");
        }
        Table table_3 = transaction.getTable("class_RealmUser");
        // Compares the schema of the table that the realmUsers column actually links to with the
        // RealmUser table in this file.
        if (!table.getLinkTarget(columnInfo.realmUsersIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'realmUsers': '" + table.getLinkTarget(columnInfo.realmUsersIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // The same three-step list check, applied to realmDevices and the class_RealmDevice table.
        if (!columnTypes.containsKey("realmDevices")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'realmDevices'");
        }
        if (columnTypes.get("realmDevices") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmDevice' for field 'realmDevices'");
        }
        if (!transaction.hasTable("class_RealmDevice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmDevice' for field 'realmDevices'");
        }
        Table table_4 = transaction.getTable("class_RealmDevice");
        // The realmDevices link target must have the same schema as class_RealmDevice.
        if (!table.getLinkTarget(columnInfo.realmDevicesIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'realmDevices': '" + table.getLinkTarget(columnInfo.realmDevicesIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // isAralmed gets the same rules as lastLogin: it must be BOOLEAN and must not accept null.
        if (!columnTypes.containsKey("isAralmed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isAralmed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAralmed") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isAralmed' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isAralmedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isAralmed' does support null values in the existing Realm file. Use corresponding boxed type for field 'isAralmed' or migrate using RealmObjectSchema.setNullable().");
        }
        // isDiary is a boxed Boolean, so its column must accept null, the reverse of the rule for
        // lastLogin and isAralmed.
        if (!columnTypes.containsKey("isDiary")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isDiary' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDiary") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'isDiary' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isDiaryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isDiary' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isDiary' or migrate using RealmObjectSchema.setNullable().");
        }
        // position must be an INTEGER column that does not accept null, because it maps to a
        // primitive int.
        if (!columnTypes.containsKey("position")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'position' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("position") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'position' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.positionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'position' does support null values in the existing Realm file. Use corresponding boxed type for field 'position' or migrate using RealmObjectSchema.setNullable().");
        }
        // DiaryDate must be a DATE column that accepts null.
        if (!columnTypes.containsKey("DiaryDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'DiaryDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("DiaryDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'DiaryDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.DiaryDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'DiaryDate' is required. Either set @Required to field 'DiaryDate' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all nine fields have passed their checks.
        return columnInfo;
    }

    /**
     * The same table name that initTable and validateTable pass to the transaction.
     */
    public static String getTableName() {
        return "class_RealmAccount";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change the field order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a RealmAccount from a JSONObject. With update set, it first looks for an
     * existing row by accountPK and binds a proxy to that row when one is found. Otherwise it
     * creates a new object carrying the JSON key. After that, only the keys present in the JSON
     * are written, so an absent key leaves its field as it was.
     */
    @SuppressWarnings("cast")
    public static com.obtetro.smcclinical.realm.RealmAccount createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmAccountRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(com.obtetro.smcclinical.realm.RealmAccount.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            // With org.json, isNull is also true for a missing key, so an update without any
            // accountPK looks for the row whose key is null.
            if (json.isNull("accountPK")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("accountPK"));
            }
            // A return of -1 means no row matched; obj then stays null and the creation branch
            // below runs.
            if (rowIndex != -1) {
                // Builds a proxy by hand and binds it to the found row, the same way copyOrUpdate
                // binds its proxies.
                obj = new RealmAccountRealmProxy(realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.RealmAccount.class));
                obj.realmGet$proxyState().setRealm$realm(realm);
                obj.realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no matching row exists; the primary key is passed into
        // createObject when the JSON has one, including a JSON null.
        if (obj == null) {
            if (json.has("accountPK")) {
                if (json.isNull("accountPK")) {
                    obj = (RealmAccountRealmProxy) realm.createObject(com.obtetro.smcclinical.realm.RealmAccount.class, null);
                } else {
                    obj = (RealmAccountRealmProxy) realm.createObject(com.obtetro.smcclinical.realm.RealmAccount.class, json.getString("accountPK"));
                }
            } else {
                obj = (RealmAccountRealmProxy) realm.createObject(com.obtetro.smcclinical.realm.RealmAccount.class);
            }
        }
        // accountPK is written again even on a row that was just created with it, so the same
        // value is set twice.
        if (json.has("accountPK")) {
            if (json.isNull("accountPK")) {
                ((RealmAccountRealmProxyInterface) obj).realmSet$accountPK(null);
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmSet$accountPK((String) json.getString("accountPK"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                ((RealmAccountRealmProxyInterface) obj).realmSet$email(null);
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmSet$email((String) json.getString("email"));
            }
        }
        // lastLogin, isAralmed and position are non-nullable, so a JSON null for any of them
        // throws IllegalArgumentException, while a missing key is simply skipped.
        if (json.has("lastLogin")) {
            if (json.isNull("lastLogin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastLogin' to null.");
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmSet$lastLogin((boolean) json.getBoolean("lastLogin"));
            }
        }
        // A JSON null empties the list; an array replaces the list's contents, and each element is
        // created or updated recursively with the same update flag.
        if (json.has("realmUsers")) {
            if (json.isNull("realmUsers")) {
                ((RealmAccountRealmProxyInterface) obj).realmSet$realmUsers(null);
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmGet$realmUsers().clear();
                // getJSONArray throws JSONException when the value is not an array, and that
                // exception reaches the caller.
                JSONArray array = json.getJSONArray("realmUsers");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; the RealmUser proxy decides on its
                    // own whether it matches an existing row.
                    com.obtetro.smcclinical.realm.RealmUser item = RealmUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmAccountRealmProxyInterface) obj).realmGet$realmUsers().add(item);
                }
            }
        }
        if (json.has("realmDevices")) {
            if (json.isNull("realmDevices")) {
                ((RealmAccountRealmProxyInterface) obj).realmSet$realmDevices(null);
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmGet$realmDevices().clear();
                JSONArray array = json.getJSONArray("realmDevices");
                for (int i = 0; i < array.length(); i++) {
                    // Same recursive rule for devices, handled by the RealmDevice proxy.
                    com.obtetro.smcclinical.realm.RealmDevice item = RealmDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmAccountRealmProxyInterface) obj).realmGet$realmDevices().add(item);
                }
            }
        }
        if (json.has("isAralmed")) {
            if (json.isNull("isAralmed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAralmed' to null.");
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmSet$isAralmed((boolean) json.getBoolean("isAralmed"));
            }
        }
        // isDiary is nullable, so a JSON null stores null instead of throwing.
        if (json.has("isDiary")) {
            if (json.isNull("isDiary")) {
                ((RealmAccountRealmProxyInterface) obj).realmSet$isDiary(null);
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmSet$isDiary((boolean) json.getBoolean("isDiary"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                ((RealmAccountRealmProxyInterface) obj).realmSet$position((int) json.getInt("position"));
            }
        }
        // A null clears the date. A String goes through JsonUtils.stringToDate, and any other
        // value is read as milliseconds since the epoch, e.g. 86400000 gives the instant one day
        // after 1970-01-01T00:00Z.
        if (json.has("DiaryDate")) {
            if (json.isNull("DiaryDate")) {
                ((RealmAccountRealmProxyInterface) obj).realmSet$DiaryDate(null);
            } else {
                // Checking the runtime type of the value chooses between the string parser and the
                // numeric path.
                Object timestamp = json.get("DiaryDate");
                if (timestamp instanceof String) {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$DiaryDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$DiaryDate(new Date(json.getLong("DiaryDate")));
                }
            }
        }
        // The returned object is managed and bound to its row, whichever branch produced it.
        return (com.obtetro.smcclinical.realm.RealmAccount) obj;
    }

    /**
     * Reads one JSON object from a stream into a newly created RealmAccount, in the order the
     * fields appear. Unlike the JSONObject path, it never looks up an existing row by accountPK;
     * it creates the object without a primary key and then sets accountPK if that key appears in
     * the stream.
     */
    @SuppressWarnings("cast")
    public static com.obtetro.smcclinical.realm.RealmAccount createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // createObject is called without a key here, unlike the keyed calls in
        // createOrUpdateUsingJsonObject.
        com.obtetro.smcclinical.realm.RealmAccount obj = realm.createObject(com.obtetro.smcclinical.realm.RealmAccount.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("accountPK")) {
                // peek does not consume the value, so skipValue has to swallow the null token
                // before the field is set, or the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccountRealmProxyInterface) obj).realmSet$accountPK(null);
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$accountPK((String) reader.nextString());
                }
            } else if (name.equals("email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccountRealmProxyInterface) obj).realmSet$email(null);
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$email((String) reader.nextString());
                }
            } else if (name.equals("lastLogin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, but the exception still ends the
                    // read, leaving the created object partly filled.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastLogin' to null.");
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$lastLogin((boolean) reader.nextBoolean());
                }
            } else if (name.equals("realmUsers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccountRealmProxyInterface) obj).realmSet$realmUsers(null);
                } else {
                    // The array is read element by element; each call to
                    // RealmUserRealmProxy.createUsingJsonStream consumes exactly one nested
                    // object.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.obtetro.smcclinical.realm.RealmUser item = RealmUserRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmAccountRealmProxyInterface) obj).realmGet$realmUsers().add(item);
                    }
                    // Closes the array so the reader is positioned at the next field name.
                    reader.endArray();
                }
            } else if (name.equals("realmDevices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccountRealmProxyInterface) obj).realmSet$realmDevices(null);
                } else {
                    // Device elements are appended in stream order without clearing first, because
                    // the object was freshly created.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.obtetro.smcclinical.realm.RealmDevice item = RealmDeviceRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmAccountRealmProxyInterface) obj).realmGet$realmDevices().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isAralmed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAralmed' to null.");
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$isAralmed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isDiary")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccountRealmProxyInterface) obj).realmSet$isDiary(null);
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$isDiary((boolean) reader.nextBoolean());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("DiaryDate")) {
                // DiaryDate accepts null, a number or a string; peek decides which branch runs.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmAccountRealmProxyInterface) obj).realmSet$DiaryDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Only timestamps greater than -1 are stored: 0 gives the epoch, while -5
                    // leaves the field unset.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((RealmAccountRealmProxyInterface) obj).realmSet$DiaryDate(new Date(timestamp));
                    }
                } else {
                    ((RealmAccountRealmProxyInterface) obj).realmSet$DiaryDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown field names are skipped together with their whole value, whether that
                // value is a scalar, an array or an object.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so that a caller reading an array of accounts can continue
        // with the next element.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed RealmAccount for the given object. The checks run in a fixed order: a
     * managed object from another thread throws, an object already in this Realm's file is
     * returned unchanged, and a source already in the cache returns its mapped copy. After that,
     * with update set and a row matching the primary key, that row is updated; in all other cases
     * a new row is created through copy.
     */
    public static com.obtetro.smcclinical.realm.RealmAccount copyOrUpdate(Realm realm, com.obtetro.smcclinical.realm.RealmAccount object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares the thread of the source's Realm with this Realm's thread; an unmanaged object
        // has no Realm and passes this check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object is already stored there, so it is returned unchanged
        // instead of being copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the proxies already produced for them during this copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.obtetro.smcclinical.realm.RealmAccount) cachedRealmObject;
        } else {
            com.obtetro.smcclinical.realm.RealmAccount realmObject = null;
            boolean canUpdate = update;
            // Finds the row by accountPK, using findFirstNull for a null key, much as
            // createOrUpdateUsingJsonObject does.
            if (canUpdate) {
                Table table = realm.getTable(com.obtetro.smcclinical.realm.RealmAccount.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((RealmAccountRealmProxyInterface) object).realmGet$accountPK();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != -1) {
                    realmObject = new RealmAccountRealmProxy(realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.RealmAccount.class));
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // The bound proxy is cached before update runs, so a cycle that leads back to
                    // this object resolves to this row instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // With no matching row, control falls to copy, which still receives the
                    // caller's original update flag.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row from an unmanaged RealmAccount, or returns the proxy already
     * cached for it. The primary key is passed to createObject, then every field is copied, and
     * the linked users and devices go through their own copyOrUpdate.
     */
    public static com.obtetro.smcclinical.realm.RealmAccount copy(Realm realm, com.obtetro.smcclinical.realm.RealmAccount newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.obtetro.smcclinical.realm.RealmAccount) cachedRealmObject;
        } else {
            // The new row is created with the source's accountPK, so the key is set at creation
            // time.
            com.obtetro.smcclinical.realm.RealmAccount realmObject = realm.createObject(com.obtetro.smcclinical.realm.RealmAccount.class, ((RealmAccountRealmProxyInterface) newObject).realmGet$accountPK());
            // Cached straight after creation and before the links are copied, so a linked object
            // that points back to newObject reuses this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$accountPK(((RealmAccountRealmProxyInterface) newObject).realmGet$accountPK());
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$email(((RealmAccountRealmProxyInterface) newObject).realmGet$email());
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$lastLogin(((RealmAccountRealmProxyInterface) newObject).realmGet$lastLogin());
            // A null source list leaves the new object's list empty. Otherwise each element is
            // reused from the cache when present or passed to RealmUserRealmProxy.copyOrUpdate
            // with the same update flag, and appended in order.
            RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersList = ((RealmAccountRealmProxyInterface) newObject).realmGet$realmUsers();
            if (realmUsersList != null) {
                RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersRealmList = ((RealmAccountRealmProxyInterface) realmObject).realmGet$realmUsers();
                for (int i = 0; i < realmUsersList.size(); i++) {
                    com.obtetro.smcclinical.realm.RealmUser realmUsersItem = realmUsersList.get(i);
                    com.obtetro.smcclinical.realm.RealmUser cacherealmUsers = (com.obtetro.smcclinical.realm.RealmUser) cache.get(realmUsersItem);
                    if (cacherealmUsers != null) {
                        realmUsersRealmList.add(cacherealmUsers);
                    } else {
                        realmUsersRealmList.add(RealmUserRealmProxy.copyOrUpdate(realm, realmUsersList.get(i), update, cache));
                    }
                }
            }
            // Device links are copied by the same rule as users: cache hit first, otherwise
            // RealmDeviceRealmProxy.copyOrUpdate.
            RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesList = ((RealmAccountRealmProxyInterface) newObject).realmGet$realmDevices();
            if (realmDevicesList != null) {
                RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesRealmList = ((RealmAccountRealmProxyInterface) realmObject).realmGet$realmDevices();
                for (int i = 0; i < realmDevicesList.size(); i++) {
                    com.obtetro.smcclinical.realm.RealmDevice realmDevicesItem = realmDevicesList.get(i);
                    com.obtetro.smcclinical.realm.RealmDevice cacherealmDevices = (com.obtetro.smcclinical.realm.RealmDevice) cache.get(realmDevicesItem);
                    if (cacherealmDevices != null) {
                        realmDevicesRealmList.add(cacherealmDevices);
                    } else {
                        realmDevicesRealmList.add(RealmDeviceRealmProxy.copyOrUpdate(realm, realmDevicesList.get(i), update, cache));
                    }
                }
            }
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$isAralmed(((RealmAccountRealmProxyInterface) newObject).realmGet$isAralmed());
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$isDiary(((RealmAccountRealmProxyInterface) newObject).realmGet$isDiary());
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$position(((RealmAccountRealmProxyInterface) newObject).realmGet$position());
            ((RealmAccountRealmProxyInterface) realmObject).realmSet$DiaryDate(((RealmAccountRealmProxyInterface) newObject).realmGet$DiaryDate());
            // Returns the new managed proxy with all nine fields filled in.
            return realmObject;
        }
    }

    /**
     * Writes one object straight to the table through native calls and returns its row index. If
     * the object is already managed by this Realm file, its existing index comes back instead. A
     * row with the same accountPK makes throwDuplicatePrimaryKeyException run. Null values are not
     * written, so the new row keeps its initial values in those columns.
     */
    public static long insert(Realm realm, com.obtetro.smcclinical.realm.RealmAccount object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table pointer, column info and primary key column are fetched once and used by all
        // the native calls below.
        Table table = realm.getTable(com.obtetro.smcclinical.realm.RealmAccount.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmAccountColumnInfo columnInfo = (RealmAccountColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.RealmAccount.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex;
        String primaryKeyValue = ((RealmAccountRealmProxyInterface) object).realmGet$accountPK();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is added only when no row has this key; a null key is never written, so the
        // row keeps its initial value in the key column.
        if (rowIndex == -1) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are written, so a linked object that refers back to this account
        // reuses this row index.
        cache.put(object, rowIndex);
        String realmGet$email = ((RealmAccountRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email);
        }
        // Primitive fields have no null case and are always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoginIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$lastLogin());
        RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersList = ((RealmAccountRealmProxyInterface) object).realmGet$realmUsers();
        if (realmUsersList != null) {
            // For each user, the row index is taken from the cache, or else produced by
            // RealmUserRealmProxy.insert, and appended; the native link-view handle is closed
            // after the loop.
            long realmUsersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmUsersIndex, rowIndex);
            for (com.obtetro.smcclinical.realm.RealmUser realmUsersItem : realmUsersList) {
                Long cacheItemIndexrealmUsers = cache.get(realmUsersItem);
                if (cacheItemIndexrealmUsers == null) {
                    cacheItemIndexrealmUsers = RealmUserRealmProxy.insert(realm, realmUsersItem, cache);
                }
                LinkView.nativeAdd(realmUsersNativeLinkViewPtr, cacheItemIndexrealmUsers);
            }
            LinkView.nativeClose(realmUsersNativeLinkViewPtr);
        }
        // Devices follow the same pattern, using RealmDeviceRealmProxy.insert for those not yet
        // cached.
        RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesList = ((RealmAccountRealmProxyInterface) object).realmGet$realmDevices();
        if (realmDevicesList != null) {
            long realmDevicesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmDevicesIndex, rowIndex);
            for (com.obtetro.smcclinical.realm.RealmDevice realmDevicesItem : realmDevicesList) {
                Long cacheItemIndexrealmDevices = cache.get(realmDevicesItem);
                if (cacheItemIndexrealmDevices == null) {
                    cacheItemIndexrealmDevices = RealmDeviceRealmProxy.insert(realm, realmDevicesItem, cache);
                }
                LinkView.nativeAdd(realmDevicesNativeLinkViewPtr, cacheItemIndexrealmDevices);
            }
            LinkView.nativeClose(realmDevicesNativeLinkViewPtr);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAralmedIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$isAralmed());
        // A null isDiary is left unwritten on the new row.
        Boolean realmGet$isDiary = ((RealmAccountRealmProxyInterface) object).realmGet$isDiary();
        if (realmGet$isDiary != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDiaryIndex, rowIndex, realmGet$isDiary);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$position());
        java.util.Date realmGet$DiaryDate = ((RealmAccountRealmProxyInterface) object).realmGet$DiaryDate();
        if (realmGet$DiaryDate != null) {
            // The Date is stored as its millisecond value from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.DiaryDateIndex, rowIndex, realmGet$DiaryDate.getTime());
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table pointer, column info and key column are fetched once for the
     * whole iterator. Any object already in the cache is skipped, and an object already managed by
     * this Realm file is recorded with its row index and then skipped. Each remaining object is
     * written as in the single insert, including the duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.obtetro.smcclinical.realm.RealmAccount.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmAccountColumnInfo columnInfo = (RealmAccountColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.RealmAccount.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.obtetro.smcclinical.realm.RealmAccount object = null;
        while (objects.hasNext()) {
            object = (com.obtetro.smcclinical.realm.RealmAccount) objects.next();
            // Objects inserted earlier through a link, or repeated in the iterator, are written
            // only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from the same file are recorded so that later links can
                    // point at their existing rows.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex;
                String primaryKeyValue = ((RealmAccountRealmProxyInterface) object).realmGet$accountPK();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                } else {
                    // As in the single insert, an existing row with this key makes
                    // throwDuplicatePrimaryKeyException run.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$email = ((RealmAccountRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoginIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$lastLogin());
                // User links go through RealmUserRealmProxy.insert for any user the cache does not
                // hold yet.
                RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersList = ((RealmAccountRealmProxyInterface) object).realmGet$realmUsers();
                if (realmUsersList != null) {
                    long realmUsersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmUsersIndex, rowIndex);
                    for (com.obtetro.smcclinical.realm.RealmUser realmUsersItem : realmUsersList) {
                        Long cacheItemIndexrealmUsers = cache.get(realmUsersItem);
                        if (cacheItemIndexrealmUsers == null) {
                            cacheItemIndexrealmUsers = RealmUserRealmProxy.insert(realm, realmUsersItem, cache);
                        }
                        LinkView.nativeAdd(realmUsersNativeLinkViewPtr, cacheItemIndexrealmUsers);
                    }
                    LinkView.nativeClose(realmUsersNativeLinkViewPtr);
                }
                RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesList = ((RealmAccountRealmProxyInterface) object).realmGet$realmDevices();
                if (realmDevicesList != null) {
                    long realmDevicesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmDevicesIndex, rowIndex);
                    for (com.obtetro.smcclinical.realm.RealmDevice realmDevicesItem : realmDevicesList) {
                        Long cacheItemIndexrealmDevices = cache.get(realmDevicesItem);
                        if (cacheItemIndexrealmDevices == null) {
                            cacheItemIndexrealmDevices = RealmDeviceRealmProxy.insert(realm, realmDevicesItem, cache);
                        }
                        LinkView.nativeAdd(realmDevicesNativeLinkViewPtr, cacheItemIndexrealmDevices);
                    }
                    LinkView.nativeClose(realmDevicesNativeLinkViewPtr);
                }
                // The remaining scalar fields follow the same null rules as the single insert.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAralmedIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$isAralmed());
                Boolean realmGet$isDiary = ((RealmAccountRealmProxyInterface) object).realmGet$isDiary();
                if (realmGet$isDiary != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDiaryIndex, rowIndex, realmGet$isDiary);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$position());
                java.util.Date realmGet$DiaryDate = ((RealmAccountRealmProxyInterface) object).realmGet$DiaryDate();
                if (realmGet$DiaryDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.DiaryDateIndex, rowIndex, realmGet$DiaryDate.getTime());
                }
            }
        }
    }

    /**
     * Upserts one object through native calls and returns its row index. A row with the same
     * accountPK is reused instead of raising an error. Every field is then overwritten, with
     * explicit nulls and cleared link lists, so the row ends up matching the source.
     */
    public static long insertOrUpdate(Realm realm, com.obtetro.smcclinical.realm.RealmAccount object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.obtetro.smcclinical.realm.RealmAccount.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmAccountColumnInfo columnInfo = (RealmAccountColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.RealmAccount.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex;
        String primaryKeyValue = ((RealmAccountRealmProxyInterface) object).realmGet$accountPK();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is added only when no row has this key; an existing one is overwritten in
        // place.
        if (rowIndex == -1) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        cache.put(object, rowIndex);
        String realmGet$email = ((RealmAccountRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email);
        } else {
            // Unlike insert, a null email writes a database null, so an old value on a reused row
            // is cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoginIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$lastLogin());
        // The link list is cleared even when the source list is null, so a null source list leaves
        // the row with no realmUsers links.
        long realmUsersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmUsersIndex, rowIndex);
        LinkView.nativeClear(realmUsersNativeLinkViewPtr);
        RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersList = ((RealmAccountRealmProxyInterface) object).realmGet$realmUsers();
        if (realmUsersList != null) {
            for (com.obtetro.smcclinical.realm.RealmUser realmUsersItem : realmUsersList) {
                Long cacheItemIndexrealmUsers = cache.get(realmUsersItem);
                if (cacheItemIndexrealmUsers == null) {
                    // Linked users are upserted too, by RealmUserRealmProxy.insertOrUpdate, unless
                    // the cache already holds their row index.
                    cacheItemIndexrealmUsers = RealmUserRealmProxy.insertOrUpdate(realm, realmUsersItem, cache);
                }
                LinkView.nativeAdd(realmUsersNativeLinkViewPtr, cacheItemIndexrealmUsers);
            }
        }
        LinkView.nativeClose(realmUsersNativeLinkViewPtr);
        // Devices are handled like users: clear, then refill from the cache or from
        // RealmDeviceRealmProxy.insertOrUpdate.
        long realmDevicesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmDevicesIndex, rowIndex);
        LinkView.nativeClear(realmDevicesNativeLinkViewPtr);
        RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesList = ((RealmAccountRealmProxyInterface) object).realmGet$realmDevices();
        if (realmDevicesList != null) {
            for (com.obtetro.smcclinical.realm.RealmDevice realmDevicesItem : realmDevicesList) {
                Long cacheItemIndexrealmDevices = cache.get(realmDevicesItem);
                if (cacheItemIndexrealmDevices == null) {
                    cacheItemIndexrealmDevices = RealmDeviceRealmProxy.insertOrUpdate(realm, realmDevicesItem, cache);
                }
                LinkView.nativeAdd(realmDevicesNativeLinkViewPtr, cacheItemIndexrealmDevices);
            }
        }
        LinkView.nativeClose(realmDevicesNativeLinkViewPtr);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAralmedIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$isAralmed());
        Boolean realmGet$isDiary = ((RealmAccountRealmProxyInterface) object).realmGet$isDiary();
        if (realmGet$isDiary != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDiaryIndex, rowIndex, realmGet$isDiary);
        } else {
            // A null isDiary is written as null so that an earlier value does not survive the
            // update.
            Table.nativeSetNull(tableNativePtr, columnInfo.isDiaryIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$position());
        java.util.Date realmGet$DiaryDate = ((RealmAccountRealmProxyInterface) object).realmGet$DiaryDate();
        if (realmGet$DiaryDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.DiaryDateIndex, rowIndex, realmGet$DiaryDate.getTime());
        } else {
            // A null DiaryDate also clears the stored timestamp.
            Table.nativeSetNull(tableNativePtr, columnInfo.DiaryDateIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: it skips cached objects, records managed ones from the same
     * file, and upserts the rest with the same clear-and-overwrite rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.obtetro.smcclinical.realm.RealmAccount.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmAccountColumnInfo columnInfo = (RealmAccountColumnInfo) realm.schema.getColumnInfo(com.obtetro.smcclinical.realm.RealmAccount.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.obtetro.smcclinical.realm.RealmAccount object = null;
        while (objects.hasNext()) {
            object = (com.obtetro.smcclinical.realm.RealmAccount) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex;
                String primaryKeyValue = ((RealmAccountRealmProxyInterface) object).realmGet$accountPK();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matching key reuses the row instead of throwing, which is how this differs
                // from the bulk insert.
                if (rowIndex == -1) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$email = ((RealmAccountRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoginIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$lastLogin());
                long realmUsersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmUsersIndex, rowIndex);
                // Clearing before refilling makes the links match the source exactly, e.g. a
                // stored list of three users becomes a list of two when the source holds two.
                LinkView.nativeClear(realmUsersNativeLinkViewPtr);
                RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersList = ((RealmAccountRealmProxyInterface) object).realmGet$realmUsers();
                if (realmUsersList != null) {
                    for (com.obtetro.smcclinical.realm.RealmUser realmUsersItem : realmUsersList) {
                        Long cacheItemIndexrealmUsers = cache.get(realmUsersItem);
                        if (cacheItemIndexrealmUsers == null) {
                            cacheItemIndexrealmUsers = RealmUserRealmProxy.insertOrUpdate(realm, realmUsersItem, cache);
                        }
                        LinkView.nativeAdd(realmUsersNativeLinkViewPtr, cacheItemIndexrealmUsers);
                    }
                }
                LinkView.nativeClose(realmUsersNativeLinkViewPtr);
                long realmDevicesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.realmDevicesIndex, rowIndex);
                LinkView.nativeClear(realmDevicesNativeLinkViewPtr);
                RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesList = ((RealmAccountRealmProxyInterface) object).realmGet$realmDevices();
                if (realmDevicesList != null) {
                    for (com.obtetro.smcclinical.realm.RealmDevice realmDevicesItem : realmDevicesList) {
                        Long cacheItemIndexrealmDevices = cache.get(realmDevicesItem);
                        if (cacheItemIndexrealmDevices == null) {
                            cacheItemIndexrealmDevices = RealmDeviceRealmProxy.insertOrUpdate(realm, realmDevicesItem, cache);
                        }
                        LinkView.nativeAdd(realmDevicesNativeLinkViewPtr, cacheItemIndexrealmDevices);
                    }
                }
                LinkView.nativeClose(realmDevicesNativeLinkViewPtr);
                // The remaining scalar fields are overwritten, with nulls written out, as in the
                // single upsert.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAralmedIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$isAralmed());
                Boolean realmGet$isDiary = ((RealmAccountRealmProxyInterface) object).realmGet$isDiary();
                if (realmGet$isDiary != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDiaryIndex, rowIndex, realmGet$isDiary);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isDiaryIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmAccountRealmProxyInterface) object).realmGet$position());
                java.util.Date realmGet$DiaryDate = ((RealmAccountRealmProxyInterface) object).realmGet$DiaryDate();
                if (realmGet$DiaryDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.DiaryDateIndex, rowIndex, realmGet$DiaryDate.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.DiaryDateIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed RealmAccount, following links down to maxDepth. The
     * cache maps each managed object to its copy and to the shallowest depth at which that copy
     * was filled in. Reaching the same object again at a shallower depth refills the existing
     * copy, so links that were cut off the first time get filled in.
     */
    public static com.obtetro.smcclinical.realm.RealmAccount createDetachedCopy(com.obtetro.smcclinical.realm.RealmAccount realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null when the depth limit is exceeded or the input is null; list elements that
        // come back null are still added to the list.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.obtetro.smcclinical.realm.RealmAccount unmanagedObject;
        if (cachedObject != null) {
            // Already copied at this depth or a shallower one, so the existing copy already goes
            // at least as deep as needed. E.g. with minDepth 1, a visit at depth 2 reuses the copy
            // unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.obtetro.smcclinical.realm.RealmAccount)cachedObject.object;
            }
            // First reached deeper than now, e.g. minDepth 2 but now at depth 1: the same copy is
            // reused, its minDepth lowered to 1, and its fields copied again so its links go one
            // level further.
            unmanagedObject = (com.obtetro.smcclinical.realm.RealmAccount)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.obtetro.smcclinical.realm.RealmAccount();
            // Cached before the recursion below, so cycles among accounts, users and devices end
            // at this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$accountPK(((RealmAccountRealmProxyInterface) realmObject).realmGet$accountPK());
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$email(((RealmAccountRealmProxyInterface) realmObject).realmGet$email());
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$lastLogin(((RealmAccountRealmProxyInterface) realmObject).realmGet$lastLogin());
        // At maxDepth the list is set to null rather than to an empty list. E.g. with maxDepth 0,
        // only the scalar fields of the top account are copied.
        if (currentDepth == maxDepth) {
            ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$realmUsers(null);
        } else {
            RealmList<com.obtetro.smcclinical.realm.RealmUser> managedrealmUsersList = ((RealmAccountRealmProxyInterface) realmObject).realmGet$realmUsers();
            RealmList<com.obtetro.smcclinical.realm.RealmUser> unmanagedrealmUsersList = new RealmList<com.obtetro.smcclinical.realm.RealmUser>();
            ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$realmUsers(unmanagedrealmUsersList);
            // Children are copied one level deeper, so maxDepth 1 copies the users but cuts off
            // their own links.
            int nextDepth = currentDepth + 1;
            // The size is read once from the managed list before the loop runs.
            int size = managedrealmUsersList.size();
            for (int i = 0; i < size; i++) {
                com.obtetro.smcclinical.realm.RealmUser item = RealmUserRealmProxy.createDetachedCopy(managedrealmUsersList.get(i), nextDepth, maxDepth, cache);
                unmanagedrealmUsersList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$realmDevices(null);
        } else {
            RealmList<com.obtetro.smcclinical.realm.RealmDevice> managedrealmDevicesList = ((RealmAccountRealmProxyInterface) realmObject).realmGet$realmDevices();
            RealmList<com.obtetro.smcclinical.realm.RealmDevice> unmanagedrealmDevicesList = new RealmList<com.obtetro.smcclinical.realm.RealmDevice>();
            ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$realmDevices(unmanagedrealmDevicesList);
            // Devices use the same depth rule as users.
            int nextDepth = currentDepth + 1;
            int size = managedrealmDevicesList.size();
            for (int i = 0; i < size; i++) {
                com.obtetro.smcclinical.realm.RealmDevice item = RealmDeviceRealmProxy.createDetachedCopy(managedrealmDevicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedrealmDevicesList.add(item);
            }
        }
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$isAralmed(((RealmAccountRealmProxyInterface) realmObject).realmGet$isAralmed());
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$isDiary(((RealmAccountRealmProxyInterface) realmObject).realmGet$isDiary());
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$position(((RealmAccountRealmProxyInterface) realmObject).realmGet$position());
        ((RealmAccountRealmProxyInterface) unmanagedObject).realmSet$DiaryDate(((RealmAccountRealmProxyInterface) realmObject).realmGet$DiaryDate());
        // The copy has no Realm behind it, so later changes to it do not reach the database.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed row except accountPK with the values from
     * newObject. Both link lists are cleared and rebuilt, and each linked element is reused from
     * the cache or passed to copyOrUpdate with update forced to true.
     */
    static com.obtetro.smcclinical.realm.RealmAccount update(Realm realm, com.obtetro.smcclinical.realm.RealmAccount realmObject, com.obtetro.smcclinical.realm.RealmAccount newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmAccountRealmProxyInterface) realmObject).realmSet$email(((RealmAccountRealmProxyInterface) newObject).realmGet$email());
        ((RealmAccountRealmProxyInterface) realmObject).realmSet$lastLogin(((RealmAccountRealmProxyInterface) newObject).realmGet$lastLogin());
        RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersList = ((RealmAccountRealmProxyInterface) newObject).realmGet$realmUsers();
        RealmList<com.obtetro.smcclinical.realm.RealmUser> realmUsersRealmList = ((RealmAccountRealmProxyInterface) realmObject).realmGet$realmUsers();
        // Cleared even when the source list is null, so a null list from newObject leaves the row
        // with no user links.
        realmUsersRealmList.clear();
        if (realmUsersList != null) {
            for (int i = 0; i < realmUsersList.size(); i++) {
                com.obtetro.smcclinical.realm.RealmUser realmUsersItem = realmUsersList.get(i);
                com.obtetro.smcclinical.realm.RealmUser cacherealmUsers = (com.obtetro.smcclinical.realm.RealmUser) cache.get(realmUsersItem);
                if (cacherealmUsers != null) {
                    realmUsersRealmList.add(cacherealmUsers);
                } else {
                    // update is hard-coded to true here, so linked users with a matching key are
                    // updated too instead of being copied.
                    realmUsersRealmList.add(RealmUserRealmProxy.copyOrUpdate(realm, realmUsersList.get(i), true, cache));
                }
            }
        }
        RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesList = ((RealmAccountRealmProxyInterface) newObject).realmGet$realmDevices();
        RealmList<com.obtetro.smcclinical.realm.RealmDevice> realmDevicesRealmList = ((RealmAccountRealmProxyInterface) realmObject).realmGet$realmDevices();
        // Devices are replaced by the same clear-and-refill rule.
        realmDevicesRealmList.clear();
        if (realmDevicesList != null) {
            for (int i = 0; i < realmDevicesList.size(); i++) {
                com.obtetro.smcclinical.realm.RealmDevice realmDevicesItem = realmDevicesList.get(i);
                com.obtetro.smcclinical.realm.RealmDevice cacherealmDevices = (com.obtetro.smcclinical.realm.RealmDevice) cache.get(realmDevicesItem);
                if (cacherealmDevices != null) {
                    realmDevicesRealmList.add(cacherealmDevices);
                } else {
                    // Linked devices are also upserted, with update forced to true.
                    realmDevicesRealmList.add(RealmDeviceRealmProxy.copyOrUpdate(realm, realmDevicesList.get(i), true, cache));
                }
            }
        }
        ((RealmAccountRealmProxyInterface) realmObject).realmSet$isAralmed(((RealmAccountRealmProxyInterface) newObject).realmGet$isAralmed());
        ((RealmAccountRealmProxyInterface) realmObject).realmSet$isDiary(((RealmAccountRealmProxyInterface) newObject).realmGet$isDiary());
        ((RealmAccountRealmProxyInterface) realmObject).realmSet$position(((RealmAccountRealmProxyInterface) newObject).realmGet$position());
        ((RealmAccountRealmProxyInterface) realmObject).realmSet$DiaryDate(((RealmAccountRealmProxyInterface) newObject).realmGet$DiaryDate());
        // Returns the same managed object it was given, now holding the new values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed text before any accessor runs, since each accessor
        // would fail its Realm validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Builds text such as "RealmAccount = [{accountPK:a1},{email:null},...]", with the fields
        // in column order.
        StringBuilder stringBuilder = new StringBuilder("RealmAccount = [");
        stringBuilder.append("{accountPK:");
        stringBuilder.append(realmGet$accountPK() != null ? realmGet$accountPK() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastLogin:");
        stringBuilder.append(realmGet$lastLogin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmUsers:");
        // Lists are shown only by their size, e.g. "RealmList<RealmUser>[2]", and their elements
        // are not printed.
        stringBuilder.append("RealmList<RealmUser>[").append(realmGet$realmUsers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmDevices:");
        stringBuilder.append("RealmList<RealmDevice>[").append(realmGet$realmDevices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAralmed:");
        stringBuilder.append(realmGet$isAralmed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDiary:");
        stringBuilder.append(realmGet$isDiary() != null ? realmGet$isDiary() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DiaryDate:");
        stringBuilder.append(realmGet$DiaryDate() != null ? realmGet$DiaryDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Gives the static helpers access to this proxy's Realm and row.
        return proxyState;
    }

    /**
     * The hash is built from the Realm path, the table name and the row index, so two proxies for
     * the same row hash alike whatever their field values are.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int: 5 stays 5, while 4294967299 (2^32 + 3) gives (2^32 +
        // 3) XOR 1 = 2^32 + 2, which the int cast turns into 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm path, same table name and
     * same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged RealmAccount never equals a proxy, even
        // when the field values are the same.
        if (o == null || getClass() != o.getClass()) return false;

        RealmAccountRealmProxy aRealmAccount = (RealmAccountRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmAccount.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmAccount.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row indices are compared last, after path and table name have already matched.
        if (proxyState.getRow$realm().getIndex() != aRealmAccount.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

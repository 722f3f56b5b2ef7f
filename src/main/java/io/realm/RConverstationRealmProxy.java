package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMember;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so a managed row can be handed out wherever an RConverstation is expected.
 * The accessors below read and write the bound row rather than any field of the parent object.
 * Identity for equals and hashCode comes from the row's location, not from the values stored in
 * it.
 */
public class RConverstationRealmProxy extends RConverstation
    implements RealmObjectProxy, RConverstationRealmProxyInterface {

    /**
     * Holds the column index of every RConverstation field in the opened table, resolved by name
     * once so accessors can address cells by number. validateTable builds one per table, and
     * realm$injectObjectContext receives it from the thread's object context and keeps it in
     * columnInfo.
     */
    static final class RConverstationColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is a long, as the table API expects. All 19 fields are set in the constructor
         * and overwritten together in copyColumnInfoFrom, so adding a column means changing both
         * places as well as the name map.
         */
        public long group_idIndex;
        public long group_admin_idIndex;
        public long group_nameIndex;
        public long group_descriptionIndex;
        public long group_picIndex;
        public long group_typeIndex;
        public long last_message_arIndex;
        public long last_message_enIndex;
        public long last_message_esIndex;
        public long last_message_frIndex;
        public long last_message_ptIndex;
        public long last_message_urIndex;
        public long last_message_reverse_timeIndex;
        public long last_message_timeIndex;
        public long last_message_typeIndex;
        public long unread_counterIndex;
        public long is_deletedIndex;
        public long is_leftIndex;
        /**
         * Index of the link-list column. It is passed to getLinkList, getLinkTarget and
         * nativeGetLinkView rather than to a value getter.
         */
        public long membersListIndex;

        /**
         * Resolves every column by name through getValidColumnIndex, passing the realm path, the
         * table and the class name. Each index is recorded twice: in its typed field for the
         * accessors and in a name-keyed map for the base class. The lookup order matches
         * FIELD_NAMES.
         */
        RConverstationColumnInfo(String path, Table table) {
            // A capacity of 19 equals the number of entries put below, one per column.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(19);
            this.group_idIndex = getValidColumnIndex(path, table, "RConverstation", "group_id");
            indicesMap.put("group_id", this.group_idIndex);

            this.group_admin_idIndex = getValidColumnIndex(path, table, "RConverstation", "group_admin_id");
            indicesMap.put("group_admin_id", this.group_admin_idIndex);

            this.group_nameIndex = getValidColumnIndex(path, table, "RConverstation", "group_name");
            indicesMap.put("group_name", this.group_nameIndex);

            this.group_descriptionIndex = getValidColumnIndex(path, table, "RConverstation", "group_description");
            indicesMap.put("group_description", this.group_descriptionIndex);

            this.group_picIndex = getValidColumnIndex(path, table, "RConverstation", "group_pic");
            indicesMap.put("group_pic", this.group_picIndex);

            this.group_typeIndex = getValidColumnIndex(path, table, "RConverstation", "group_type");
            indicesMap.put("group_type", this.group_typeIndex);

            this.last_message_arIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_ar");
            indicesMap.put("last_message_ar", this.last_message_arIndex);

            this.last_message_enIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_en");
            indicesMap.put("last_message_en", this.last_message_enIndex);

            this.last_message_esIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_es");
            indicesMap.put("last_message_es", this.last_message_esIndex);

            this.last_message_frIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_fr");
            indicesMap.put("last_message_fr", this.last_message_frIndex);

            this.last_message_ptIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_pt");
            indicesMap.put("last_message_pt", this.last_message_ptIndex);

            this.last_message_urIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_ur");
            indicesMap.put("last_message_ur", this.last_message_urIndex);

            this.last_message_reverse_timeIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_reverse_time");
            indicesMap.put("last_message_reverse_time", this.last_message_reverse_timeIndex);

            this.last_message_timeIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_time");
            indicesMap.put("last_message_time", this.last_message_timeIndex);

            this.last_message_typeIndex = getValidColumnIndex(path, table, "RConverstation", "last_message_type");
            indicesMap.put("last_message_type", this.last_message_typeIndex);

            this.unread_counterIndex = getValidColumnIndex(path, table, "RConverstation", "unread_counter");
            indicesMap.put("unread_counter", this.unread_counterIndex);

            this.is_deletedIndex = getValidColumnIndex(path, table, "RConverstation", "is_deleted");
            indicesMap.put("is_deleted", this.is_deletedIndex);

            this.is_leftIndex = getValidColumnIndex(path, table, "RConverstation", "is_left");
            indicesMap.put("is_left", this.is_leftIndex);

            this.membersListIndex = getValidColumnIndex(path, table, "RConverstation", "membersList");
            indicesMap.put("membersList", this.membersListIndex);

            // Hands over the completed name-to-index map only after all 19 lookups have returned.
            setIndicesMap(indicesMap);
        }

        /**
         * Replaces every index with the values from another column-info object of this same class;
         * any other ColumnInfo subtype fails at the cast with a ClassCastException. The name map
         * comes from the same source object, so the typed fields and the map stay in agreement.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final RConverstationColumnInfo otherInfo = (RConverstationColumnInfo) other;
            this.group_idIndex = otherInfo.group_idIndex;
            this.group_admin_idIndex = otherInfo.group_admin_idIndex;
            this.group_nameIndex = otherInfo.group_nameIndex;
            this.group_descriptionIndex = otherInfo.group_descriptionIndex;
            this.group_picIndex = otherInfo.group_picIndex;
            this.group_typeIndex = otherInfo.group_typeIndex;
            this.last_message_arIndex = otherInfo.last_message_arIndex;
            this.last_message_enIndex = otherInfo.last_message_enIndex;
            this.last_message_esIndex = otherInfo.last_message_esIndex;
            this.last_message_frIndex = otherInfo.last_message_frIndex;
            this.last_message_ptIndex = otherInfo.last_message_ptIndex;
            this.last_message_urIndex = otherInfo.last_message_urIndex;
            this.last_message_reverse_timeIndex = otherInfo.last_message_reverse_timeIndex;
            this.last_message_timeIndex = otherInfo.last_message_timeIndex;
            this.last_message_typeIndex = otherInfo.last_message_typeIndex;
            this.unread_counterIndex = otherInfo.unread_counterIndex;
            this.is_deletedIndex = otherInfo.is_deletedIndex;
            this.is_leftIndex = otherInfo.is_leftIndex;
            this.membersListIndex = otherInfo.membersListIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the inherited clone to this type, so callers get the typed index fields without
         * a cast.
         */
        @Override
        public final RConverstationColumnInfo clone() {
            return (RConverstationColumnInfo) super.clone();
        }

    }
    /**
     * Set by realm$injectObjectContext from the thread's object context. Every getter and setter
     * dereferences it, so no accessor may run before injection.
     */
    private RConverstationColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. Once it is set, any further injection call
     * returns early, so a proxy keeps the realm and row it was first bound to.
     */
    private ProxyState<RConverstation> proxyState;
    /**
     * Wrapper around the membersList link view. It is created on the first realmGet$membersList
     * call and returned unchanged afterwards, so every caller of the getter shares one RealmList
     * instance.
     */
    private RealmList<RMember> membersListRealmList;

    /**
     * Column names in table order. getFieldNames exposes this list, and the ColumnInfo constructor
     * resolves the same names in the same order.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("group_id");
        fieldNames.add("group_admin_id");
        fieldNames.add("group_name");
        fieldNames.add("group_description");
        fieldNames.add("group_pic");
        fieldNames.add("group_type");
        fieldNames.add("last_message_ar");
        fieldNames.add("last_message_en");
        fieldNames.add("last_message_es");
        fieldNames.add("last_message_fr");
        fieldNames.add("last_message_pt");
        fieldNames.add("last_message_ur");
        fieldNames.add("last_message_reverse_time");
        fieldNames.add("last_message_time");
        fieldNames.add("last_message_type");
        fieldNames.add("unread_counter");
        fieldNames.add("is_deleted");
        fieldNames.add("is_left");
        fieldNames.add("membersList");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot alter the shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Runs after the superclass constructor. Marking construction finished switches every setter
     * from its isUnderConstruction branch to the normal, checked write path. It dereferences
     * proxyState, so injection must already have happened by the time this body runs.
     */
    RConverstationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column info stored in BaseRealm.objectContext for the
     * calling thread, together with the default-value flag and excluded field names that the
     * setters consult while under construction. Callers must fill the context before constructing
     * the proxy, as copyOrUpdate and createOrUpdateUsingJsonObject do.
     */
    @Override
    public void realm$injectObjectContext() {
        // Second and later calls change nothing, so a proxy that is already bound keeps its row
        // even if the thread's context now holds a different one.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so only values set on the calling thread are seen here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RConverstationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RConverstation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values only matter while the proxy is under construction: they decide in each
        // setter whether a value assigned during construction reaches the row at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary-key cell. Like every accessor here, it first calls checkIfValid on the
     * owning realm, so a failure from that check comes before any cell is read.
     */
    @SuppressWarnings("cast")
    public String realmGet$group_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.group_idIndex);
    }

    /**
     * Refuses to change the primary key of a bound row. While the proxy is still under
     * construction the value is dropped silently, so a default assigned during construction cannot
     * replace the key the row was created with. After construction, any call throws a
     * RealmException, even one that passes the current value.
     */
    public void realmSet$group_id(String value) {
        // The construction branch can only be reached from code that runs before this class's
        // constructor body, because that body immediately marks construction as finished.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Attempting to change the primary key of an object
        proxyState.getRealm$realm().checkIfValid();
        // The realm check comes first, so an invalid object reports that failure rather than the
        // primary-key message.
        throw new RealmException("Primary key field 'group_id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$group_admin_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.group_admin_idIndex);
    }

    /**
     * Writes group_admin_id in one of two modes. During construction, the value is written only
     * when the context accepted default values, and it goes through the row's table with a
     * trailing true flag. After construction, it is a plain write on the row that follows the
     * realm check. A null clears the cell in both modes, which the schema allows because this
     * column is nullable.
     */
    public void realmSet$group_admin_id(String value) {
        if (proxyState.isUnderConstruction()) {
            // With default values not accepted, anything assigned while constructing is discarded,
            // and the cell keeps the value the row was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes skip checkIfValid and address the cell by column index and
            // the row's own index in its table.
            final Row row = proxyState.getRow$realm();
            // Null becomes setNull rather than a string write, so the JSON and copy paths can
            // clear the field by passing null.
            if (value == null) {
                row.getTable().setNull(columnInfo.group_admin_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.group_admin_idIndex, row.getIndex(), value, true);
            return;
        }

        // This is the path taken by copy, update and the JSON methods, which all call setters on
        // proxies whose construction is finished.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.group_admin_idIndex);
            return;
        }
        // Any non-null string, including an empty one, is stored as given.
        proxyState.getRow$realm().setString(columnInfo.group_admin_idIndex, value);
    }

    /**
     * Reads group_name from the bound row. The column is nullable, so callers must allow a null
     * result.
     */
    @SuppressWarnings("cast")
    public String realmGet$group_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.group_nameIndex);
    }

    /**
     * Same two-mode write as realmSet$group_admin_id. A null here is legitimate, because
     * validateTable insists that this column be nullable.
     */
    public void realmSet$group_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.group_nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.group_nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.group_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.group_nameIndex, value);
    }

    /**
     * Reads group_description from the bound row after the realm check. toString prints the word
     * null when it is empty.
     */
    @SuppressWarnings("cast")
    public String realmGet$group_description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.group_descriptionIndex);
    }

    /**
     * Nullable string writer with the same construction rule: a value assigned while constructing
     * is kept only if the context accepted defaults.
     */
    public void realmSet$group_description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.group_descriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.group_descriptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.group_descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.group_descriptionIndex, value);
    }

    /**
     * Reads group_pic from the bound row. The value is returned exactly as stored, without any
     * conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$group_pic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.group_picIndex);
    }

    /**
     * Two-mode writer for group_pic. createOrUpdateUsingJsonObject passes null for a JSON null,
     * and that clears the cell.
     */
    public void realmSet$group_pic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.group_picIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.group_picIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.group_picIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.group_picIndex, value);
    }

    /**
     * Reads group_type as a plain string. This code sets no restriction on its values.
     */
    @SuppressWarnings("cast")
    public String realmGet$group_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.group_typeIndex);
    }

    /**
     * Two-mode writer for group_type. After construction, every write goes through checkIfValid
     * first.
     */
    public void realmSet$group_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.group_typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.group_typeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.group_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.group_typeIndex, value);
    }

    /**
     * Reads last_message_ar, the first of six last_message_ string columns. All six are nullable
     * strings with identical accessors.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_ar() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_arIndex);
    }

    /**
     * Writer for last_message_ar. A null clears the cell, and any string is stored unchanged.
     */
    public void realmSet$last_message_ar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_arIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_arIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_arIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_arIndex, value);
    }

    /**
     * Reads last_message_en from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_enIndex);
    }

    /**
     * Writer for last_message_en. Under construction, it writes nothing unless the context
     * accepted default values.
     */
    public void realmSet$last_message_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_enIndex, value);
    }

    /**
     * Reads last_message_es from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_es() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_esIndex);
    }

    /**
     * Writer for last_message_es, following the same nullable two-mode pattern.
     */
    public void realmSet$last_message_es(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_esIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_esIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_esIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_esIndex, value);
    }

    /**
     * Reads last_message_fr from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_fr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_frIndex);
    }

    /**
     * Writer for last_message_fr. The JSON stream path fills it on a plain object, not through
     * this method.
     */
    public void realmSet$last_message_fr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_frIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_frIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_frIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_frIndex, value);
    }

    /**
     * Reads last_message_pt from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_pt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_ptIndex);
    }

    /**
     * Writer for last_message_pt. copy and update call it with whatever the source object holds,
     * null included.
     */
    public void realmSet$last_message_pt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_ptIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_ptIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_ptIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_ptIndex, value);
    }

    /**
     * Reads last_message_ur, the last of the six last_message_ string columns.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_ur() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_urIndex);
    }

    /**
     * Writer for last_message_ur, following the same nullable two-mode pattern.
     */
    public void realmSet$last_message_ur(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_urIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_urIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_urIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_urIndex, value);
    }

    /**
     * Returns a boxed Long so that an empty cell can be reported as null. The isNull test runs
     * before getLong, so a null cell never reaches the primitive read. A cell holding 1500 comes
     * back as Long 1500, and an empty cell comes back as null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$last_message_reverse_time() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test comes first because the column is nullable, and only the Long return type
        // can carry that state.
        if (proxyState.getRow$realm().isNull(columnInfo.last_message_reverse_timeIndex)) {
            return null;
        }
        // The primitive long is cast and then auto-boxed on return.
        return (long) proxyState.getRow$realm().getLong(columnInfo.last_message_reverse_timeIndex);
    }

    /**
     * Writes the nullable INTEGER column. A null takes the setNull branch in both modes, so the
     * Long is unboxed only when it is non-null.
     */
    public void realmSet$last_message_reverse_time(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Checking for null before setLong avoids unboxing a null Long, which would throw a
            // NullPointerException.
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_reverse_timeIndex, row.getIndex(), true);
                return;
            }
            // Auto-unboxing supplies the primitive value that setLong expects.
            row.getTable().setLong(columnInfo.last_message_reverse_timeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_reverse_timeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.last_message_reverse_timeIndex, value);
    }

    /**
     * Same null-aware read as last_message_reverse_time: an empty cell gives null, and otherwise
     * the stored long is boxed.
     */
    @SuppressWarnings("cast")
    public Long realmGet$last_message_time() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.last_message_timeIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.last_message_timeIndex);
    }

    /**
     * Nullable Long writer. The JSON object path fills it from getLong and the stream path from
     * nextLong.
     */
    public void realmSet$last_message_time(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.last_message_timeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_timeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.last_message_timeIndex, value);
    }

    /**
     * Reads last_message_type, a nullable string column, unlike the two time fields next to it.
     */
    @SuppressWarnings("cast")
    public String realmGet$last_message_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_message_typeIndex);
    }

    /**
     * Nullable string writer with the usual construction and post-construction branches.
     */
    public void realmSet$last_message_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_message_typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.last_message_typeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_message_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_message_typeIndex, value);
    }

    /**
     * Null-aware read of unread_counter. A count of zero and an empty cell stay distinct: the
     * first returns 0 and the second returns null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$unread_counter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.unread_counterIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.unread_counterIndex);
    }

    /**
     * Nullable Long writer for unread_counter. insert skips a null value, while insertOrUpdate
     * writes it as null.
     */
    public void realmSet$unread_counter(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unread_counterIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.unread_counterIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unread_counterIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.unread_counterIndex, value);
    }

    /**
     * Has no null check. createRealmObjectSchema declares is_deleted as required, and
     * validateTable rejects a nullable column, so a validated table cannot hold null here.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$is_deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.is_deletedIndex);
    }

    /**
     * Takes a primitive, so there is no null branch. JSON input that sets this field to null is
     * rejected before any setter runs.
     */
    public void realmSet$is_deleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Under construction, the boolean is written through the table only when default
            // values are accepted, matching the other setters.
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.is_deletedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.is_deletedIndex, value);
    }

    /**
     * Primitive read of is_left, non-nullable for the same reasons as is_deleted.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$is_left() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.is_leftIndex);
    }

    /**
     * Primitive writer for is_left. insert and insertOrUpdate write this column unconditionally
     * because it has no null state.
     */
    public void realmSet$is_left(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.is_leftIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.is_leftIndex, value);
    }

    /**
     * Returns the live list of linked members for this row. The first call fetches the row's link
     * view and wraps it; later calls return that same wrapper.
     */
    public RealmList<RMember> realmGet$membersList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (membersListRealmList != null) {
            return membersListRealmList;
        } else {
            // The link view comes from the row's link-list column, so the RealmList built on it is
            // backed by the row rather than holding a separate copy of the members.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.membersListIndex);
            // The wrapper is tied to this proxy's realm, which the membersList setter also
            // requires of any member it links.
            membersListRealmList = new RealmList<RMember>(RMember.class, linkView, proxyState.getRealm$realm());
            return membersListRealmList;
        }
    }

    /**
     * Replaces the whole link list. During construction, it first honours the default-value flag
     * and the excluded fields, and turns an unmanaged list into one whose unmanaged members have
     * been copied into this realm. Unlike the scalar setters, it then falls through to the normal
     * write path, so the links are written in both modes.
     */
    public void realmSet$membersList(RealmList<RMember> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes membersList when the JSON carries it, so a
            // list assigned during construction is not written before the JSON list replaces it.
            if (proxyState.getExcludeFields$realm().contains("membersList")) {
                return;
            }
            // A managed list is already made of rows and is used as it is. A null value skips
            // conversion and only empties the links further down.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RMember> original = value;
                // A new list is built, so the caller's unmanaged list is not modified while its
                // members are swapped for managed ones.
                value = new RealmList<RMember>();
                for (RMember item : original) {
                    // Null entries and members that are already managed are carried over
                    // unchanged. Each other member is copied into this realm with copyToRealm, and
                    // its managed copy takes its place.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here both modes share one path: the realm check, then clearing, then re-adding. On
        // success, the links match value in order, duplicates included.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.membersListIndex);
        // Links are cleared before the new elements are checked, so an element that fails a check
        // leaves the list holding only the members added before it.
        links.clear();
        // A null list means no members, so the links stay empty.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must be managed and its row still valid; an unmanaged object has no row
            // index to link to.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so a member bound to any other realm
            // instance is rejected here.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the member's row index is stored in the link list.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Declares the RConverstation class in realmSchema if it is missing and returns it. If the
     * class is already present, it is returned untouched, and none of its fields are added or
     * checked. In the add calls, all three booleans are set only for group_id, and the two boolean
     * fields set only the last one. This matches validateTable, which requires group_id to be the
     * indexed primary key and the boolean columns to be non-nullable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("RConverstation")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("RConverstation");
            // group_id is the only field with its first two flags set. Each later field passes
            // false for both.
            realmObjectSchema.add("group_id", RealmFieldType.STRING, true, true, true);
            realmObjectSchema.add("group_admin_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("group_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("group_description", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("group_pic", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("group_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_ar", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_en", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_es", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_fr", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_pt", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_ur", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_message_reverse_time", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("last_message_time", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("last_message_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("unread_counter", RealmFieldType.INTEGER, false, false, false);
            // The two boolean fields differ from the other value fields only in their last flag,
            // which validateTable mirrors by rejecting nullable boolean columns.
            realmObjectSchema.add("is_deleted", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("is_left", RealmFieldType.BOOLEAN, false, false, true);
            // RMember must exist before the LIST column can name it as its link target, so its
            // schema is created first when missing.
            if (!realmSchema.contains("RMember")) {
                RMemberRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // The list field is added last, with the RMember object schema as its target.
            realmObjectSchema.add("membersList", RealmFieldType.LIST, realmSchema.get("RMember"));
            return realmObjectSchema;
        }
        // An existing class is returned as it is, without being compared to the fields above.
        return realmSchema.get("RConverstation");
    }

    /**
     * Checks that the opened file's class_RConverstation table matches this model and returns the
     * resolved column indices. Mismatches throw a RealmMigrationNeededException carrying the file
     * path. The one exception is a null stored in a nullable group_id column, which throws an
     * IllegalStateException. The checks run in a fixed order (table, column count, primary key,
     * then each field's presence, type and nullability), so the first failing check decides the
     * message.
     */
    public static RConverstationColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A file without this table cannot be used at all, so this is checked before anything is
        // read from the table.
        if (!sharedRealm.hasTable("class_RConverstation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RConverstation' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_RConverstation");
        final long columnCount = table.getColumnCount();
        // Exactly 19 columns are expected. Fewer always fails. More are accepted only with
        // allowExtraColumns: for example, 20 columns log a debug line and validation continues,
        // while 18 columns throw "expected 19 but was 18".
        if (columnCount != 19L) {
            if (columnCount < 19L) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 19 but was " + columnCount);
            }
            // Extra columns are tolerated here, but every expected column still has to pass its
            // own checks below.
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 19 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 19 but was " + columnCount);
            }
        }
        // Name-to-type map of the actual columns, extra ones included, used by the presence and
        // type checks below.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the field checks, so the primary-key and nullability tests
        // can address columns by index.
        final RConverstationColumnInfo columnInfo = new RConverstationColumnInfo(sharedRealm.getPath(), table);

        // The table must have a primary key, and it must be exactly the group_id column.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'group_id' in existing Realm file. @PrimaryKey was added.");
        } else {
            // A table keyed on some other column fails with a message that names that column.
            if (table.getPrimaryKey() != columnInfo.group_idIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field group_id");
            }
        }

        // Each field is checked in three steps: that its name exists, that its type is the
        // expected one, and that its nullability matches the Java field.
        if (!columnTypes.containsKey("group_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // group_id must be a STRING column to match the String key used by findFirstString and
        // addEmptyRowWithPrimaryKey.
        if (columnTypes.get("group_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group_id' in existing Realm file.");
        }
        // A nullable key column is tolerated as long as it holds no null. findFirstNull returns -1
        // when it finds none.
        if (table.isColumnNullable(columnInfo.group_idIndex) && table.findFirstNull(columnInfo.group_idIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'group_id'. Either maintain the same type for primary key field 'group_id', or remove the object with null value before migration.");
        }
        // The key column must carry a search index. Here the index is looked up by name rather
        // than taken from columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("group_id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'group_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each optional string field must exist, be STRING and be nullable. The same three checks
        // repeat for every String field below.
        if (!columnTypes.containsKey("group_admin_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group_admin_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group_admin_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group_admin_id' in existing Realm file.");
        }
        // A non-nullable column would reject the nulls that the setters and insertOrUpdate write,
        // so it counts as a mismatch.
        if (!table.isColumnNullable(columnInfo.group_admin_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'group_admin_id' is required. Either set @Required to field 'group_admin_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("group_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.group_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'group_name' is required. Either set @Required to field 'group_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("group_description")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group_description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group_description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group_description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.group_descriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'group_description' is required. Either set @Required to field 'group_description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("group_pic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group_pic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.group_picIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'group_pic' is required. Either set @Required to field 'group_pic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("group_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'group_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'group_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.group_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'group_type' is required. Either set @Required to field 'group_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_ar")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_ar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_ar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_ar' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_arIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_ar' is required. Either set @Required to field 'last_message_ar' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_en")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_en") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_enIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_en' is required. Either set @Required to field 'last_message_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_es")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_es' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_es") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_es' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_esIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_es' is required. Either set @Required to field 'last_message_es' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_fr")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_fr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_fr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_fr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_frIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_fr' is required. Either set @Required to field 'last_message_fr' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_pt")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_pt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_pt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_pt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_ptIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_pt' is required. Either set @Required to field 'last_message_pt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_ur")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_ur' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_ur") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_ur' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_urIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_ur' is required. Either set @Required to field 'last_message_ur' or migrate using RealmObjectSchema.setNullable().");
        }
        // Long fields get the same three checks with INTEGER as the type.
        if (!columnTypes.containsKey("last_message_reverse_time")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_reverse_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // All three Long fields map to INTEGER, the type used when createRealmObjectSchema adds
        // them.
        if (columnTypes.get("last_message_reverse_time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'last_message_reverse_time' in existing Realm file.");
        }
        // A non-nullable INTEGER column is rejected because the Java field is a boxed Long that
        // can be null.
        if (!table.isColumnNullable(columnInfo.last_message_reverse_timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_reverse_time' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'last_message_reverse_time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_time")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'last_message_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_time' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'last_message_time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_message_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_message_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_message_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_message_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_message_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_message_type' is required. Either set @Required to field 'last_message_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("unread_counter")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'unread_counter' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unread_counter") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'unread_counter' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.unread_counterIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'unread_counter' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'unread_counter' or migrate using RealmObjectSchema.setNullable().");
        }
        // For boolean fields the nullability test is reversed: the column must not be nullable, to
        // match the primitive accessors, which have no null branch.
        if (!columnTypes.containsKey("is_deleted")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_deleted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_deleted") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_deleted' in existing Realm file.");
        }
        // A nullable boolean column is a mismatch here, even when it holds no nulls.
        if (table.isColumnNullable(columnInfo.is_deletedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_deleted' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_deleted' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_left")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_left' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_left") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_left' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.is_leftIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_left' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_left' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link field is checked for presence, LIST type, an existing RMember table, and a link
        // target whose schema matches that table.
        if (!columnTypes.containsKey("membersList")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'membersList'");
        }
        if (columnTypes.get("membersList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RMember' for field 'membersList'");
        }
        // The target table is checked by its class_ name before its schema is compared.
        if (!sharedRealm.hasTable("class_RMember")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RMember' for field 'membersList'");
        }
        Table membersListTable = sharedRealm.getTable("class_RMember");
        // hasSameSchema compares the column's actual target table against class_RMember, which
        // catches a list that points at some other class.
        if (!table.getLinkTarget(columnInfo.membersListIndex).hasSameSchema(membersListTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'membersList': '" + table.getLinkTarget(columnInfo.membersListIndex).getName() + "' expected - was '" + membersListTable.getName() + "'");
        }

        // Reaching this point means every check passed. The returned indices become the columnInfo
        // that each proxy for this table reads from.
        return columnInfo;
    }

    /**
     * Table names carry the class_ prefix, the same string validateTable passes to hasTable and
     * getTable.
     */
    public static String getTableName() {
        return "class_RConverstation";
    }

    /**
     * Returns the shared unmodifiable list, the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed RConverstation from a JSONObject. With update set, it first
     * looks for an existing row with the JSON's group_id. If no row is found, or update is false,
     * it creates a new row keyed by group_id. Each field present in the JSON is then written
     * through the proxy setters, absent keys leave the row's value as it was, and membersList is
     * rebuilt from nested objects through RMemberRealmProxy.
     */
    @SuppressWarnings("cast")
    public static RConverstation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Field names to skip while a new proxy is being constructed. Only membersList can be
        // added, hence the capacity of 1.
        ArrayList<String> excludeFields = new ArrayList<String>(1);
        RConverstation obj = null;
        if (update) {
            Table table = realm.getTable(RConverstation.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // json.isNull is true both for a missing key and for an explicit null. In either case
            // no lookup runs, rowIndex stays -1, and the create branch follows.
            if (!json.isNull("group_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("group_id"));
            }
            // A result of -1 from findFirstString means no row holds that key.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be filled before the constructor runs, because
                    // realm$injectObjectContext reads the realm, row and column info from it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RConverstation.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RConverstationRealmProxy();
                } finally {
                    // Cleared in finally, so the row does not stay in the thread's context after
                    // this construction, even if the constructor throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, or when no row matched the key.
        if (obj == null) {
            // Excluding membersList keeps any list the model assigns during construction out of
            // the row, because the JSON list is written below.
            if (json.has("membersList")) {
                excludeFields.add("membersList");
            }
            // group_id is required as a key. An explicit JSON null is passed on as a null primary
            // key.
            if (json.has("group_id")) {
                if (json.isNull("group_id")) {
                    obj = (io.realm.RConverstationRealmProxy) realm.createObjectInternal(RConverstation.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RConverstationRealmProxy) realm.createObjectInternal(RConverstation.class, json.getString("group_id"), true, excludeFields);
                }
            } else {
                // A missing key is rejected before any row is created, so nothing has been written
                // yet.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'group_id'.");
            }
        }
        // From here obj is a fully constructed proxy, so each setter takes its normal path: a JSON
        // null clears the cell, a value overwrites it, and a missing key leaves the cell
        // untouched.
        if (json.has("group_admin_id")) {
            if (json.isNull("group_admin_id")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_admin_id(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_admin_id((String) json.getString("group_admin_id"));
            }
        }
        if (json.has("group_name")) {
            if (json.isNull("group_name")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_name(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_name((String) json.getString("group_name"));
            }
        }
        if (json.has("group_description")) {
            if (json.isNull("group_description")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_description(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_description((String) json.getString("group_description"));
            }
        }
        if (json.has("group_pic")) {
            if (json.isNull("group_pic")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_pic(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_pic((String) json.getString("group_pic"));
            }
        }
        if (json.has("group_type")) {
            if (json.isNull("group_type")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_type(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$group_type((String) json.getString("group_type"));
            }
        }
        if (json.has("last_message_ar")) {
            if (json.isNull("last_message_ar")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ar(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ar((String) json.getString("last_message_ar"));
            }
        }
        if (json.has("last_message_en")) {
            if (json.isNull("last_message_en")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_en(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_en((String) json.getString("last_message_en"));
            }
        }
        if (json.has("last_message_es")) {
            if (json.isNull("last_message_es")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_es(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_es((String) json.getString("last_message_es"));
            }
        }
        if (json.has("last_message_fr")) {
            if (json.isNull("last_message_fr")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_fr(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_fr((String) json.getString("last_message_fr"));
            }
        }
        if (json.has("last_message_pt")) {
            if (json.isNull("last_message_pt")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_pt(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_pt((String) json.getString("last_message_pt"));
            }
        }
        if (json.has("last_message_ur")) {
            if (json.isNull("last_message_ur")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ur(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ur((String) json.getString("last_message_ur"));
            }
        }
        // Numeric fields are read with getLong. A JSON null reaches the boxed setter as a null
        // Long.
        if (json.has("last_message_reverse_time")) {
            if (json.isNull("last_message_reverse_time")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_reverse_time(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_reverse_time((long) json.getLong("last_message_reverse_time"));
            }
        }
        if (json.has("last_message_time")) {
            if (json.isNull("last_message_time")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_time(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_time((long) json.getLong("last_message_time"));
            }
        }
        if (json.has("last_message_type")) {
            if (json.isNull("last_message_type")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_type(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$last_message_type((String) json.getString("last_message_type"));
            }
        }
        if (json.has("unread_counter")) {
            if (json.isNull("unread_counter")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$unread_counter(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$unread_counter((long) json.getLong("unread_counter"));
            }
        }
        // The boolean fields cannot hold null, so an explicit JSON null throws an
        // IllegalArgumentException. By then, every field handled above has already been written to
        // the row.
        if (json.has("is_deleted")) {
            if (json.isNull("is_deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_deleted' to null.");
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$is_deleted((boolean) json.getBoolean("is_deleted"));
            }
        }
        if (json.has("is_left")) {
            if (json.isNull("is_left")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_left' to null.");
            } else {
                ((RConverstationRealmProxyInterface) obj).realmSet$is_left((boolean) json.getBoolean("is_left"));
            }
        }
        // A JSON null empties the list through the setter. An array replaces the current members:
        // the list is cleared, then each element is created or updated as an RMember with the same
        // update flag and appended in array order.
        if (json.has("membersList")) {
            if (json.isNull("membersList")) {
                ((RConverstationRealmProxyInterface) obj).realmSet$membersList(null);
            } else {
                ((RConverstationRealmProxyInterface) obj).realmGet$membersList().clear();
                // getJSONArray is reached only after the null check, so here the value is expected
                // to be an array.
                JSONArray array = json.getJSONArray("membersList");
                for (int i = 0; i < array.length(); i++) {
                    // Each nested object is handled by RMemberRealmProxy, so that class's own key
                    // rules apply to every element.
                    RMember item = RMemberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RConverstationRealmProxyInterface) obj).realmGet$membersList().add(item);
                }
            }
        }
        // Returns the managed proxy, whether it was found by key or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a new plain RConverstation, then hands it to copyToRealm, so
     * the RConverstation row itself is created only after the whole object has been read. Names
     * that match no field are skipped. group_id must appear, even as null, or an
     * IllegalArgumentException is thrown once the object has been consumed.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RConverstation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set for group_id whether its value is a string or null; only a missing group_id fails.
        boolean jsonHasPrimaryKey = false;
        // A plain model object, not a proxy, so the realmSet$ calls below go to the model class
        // rather than to the row-writing methods in this file.
        RConverstation obj = new RConverstation();
        // The reader must be positioned at the start of an object; every value is then read inside
        // the loop below.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("group_id")) {
                // A null token still has to be consumed with skipValue before the next name is
                // read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_id(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_id((String) reader.nextString());
                }
                // Recorded after either branch, so an explicit null key counts as present.
                jsonHasPrimaryKey = true;
            } else if (name.equals("group_admin_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_admin_id(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_admin_id((String) reader.nextString());
                }
            } else if (name.equals("group_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_name(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_name((String) reader.nextString());
                }
            } else if (name.equals("group_description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_description(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_description((String) reader.nextString());
                }
            } else if (name.equals("group_pic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_pic(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_pic((String) reader.nextString());
                }
            } else if (name.equals("group_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_type(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$group_type((String) reader.nextString());
                }
            } else if (name.equals("last_message_ar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ar(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ar((String) reader.nextString());
                }
            } else if (name.equals("last_message_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_en(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_en((String) reader.nextString());
                }
            } else if (name.equals("last_message_es")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_es(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_es((String) reader.nextString());
                }
            } else if (name.equals("last_message_fr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_fr(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_fr((String) reader.nextString());
                }
            } else if (name.equals("last_message_pt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_pt(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_pt((String) reader.nextString());
                }
            } else if (name.equals("last_message_ur")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ur(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_ur((String) reader.nextString());
                }
            } else if (name.equals("last_message_reverse_time")) {
                // Long fields read with nextLong, which consumes the numeric token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_reverse_time(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_reverse_time((long) reader.nextLong());
                }
            } else if (name.equals("last_message_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_time(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_time((long) reader.nextLong());
                }
            } else if (name.equals("last_message_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_type(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$last_message_type((String) reader.nextString());
                }
            } else if (name.equals("unread_counter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$unread_counter(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$unread_counter((long) reader.nextLong());
                }
            } else if (name.equals("is_deleted")) {
                // For the boolean fields, the null is consumed and then rejected, because these
                // columns cannot store null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'is_deleted' to null.");
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$is_deleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("is_left")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'is_left' to null.");
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$is_left((boolean) reader.nextBoolean());
                }
            } else if (name.equals("membersList")) {
                // A null list sets membersList to null. An array first installs an empty
                // RealmList, then appends each member built by
                // RMemberRealmProxy.createUsingJsonStream, in array order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RConverstationRealmProxyInterface) obj).realmSet$membersList(null);
                } else {
                    ((RConverstationRealmProxyInterface) obj).realmSet$membersList(new RealmList<RMember>());
                    // beginArray and endArray bracket the nested objects, so the reader is back at
                    // this object's level afterwards.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is parsed by RMemberRealmProxy from the same reader, which
                        // advances past that element.
                        RMember item = RMemberRealmProxy.createUsingJsonStream(realm, reader);
                        ((RConverstationRealmProxyInterface) obj).realmGet$membersList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names that match no field have their whole value skipped, nested structures
                // included.
                reader.skipValue();
            }
        }
        // Closes the object before the key check, so the reader is left past this object either
        // way.
        reader.endObject();
        // Checked only after the object has been fully read, so the input has been consumed even
        // when this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'group_id'.");
        }
        // copyToRealm creates the managed row from the filled object, and the managed instance is
        // what the caller receives.
        RConverstation realmObject = realm.copyToRealm(obj);
        return realmObject;
    }

    /**
     * Returns a managed RConverstation for object in this realm. An object already managed by a
     * realm at the same path is returned unchanged, and one already handled in this run is
     * returned from the cache. With update set and an existing row for its group_id, that row
     * receives the object's values through update. Otherwise, copy creates a new row.
     */
    public static RConverstation copyOrUpdate(Realm realm, RConverstation object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object from a realm on another thread is rejected outright. Thread ids are
        // compared here, not paths.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object already lives here, so no copy is made and the cache
        // is left as it is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Fetched before the cache check, although it is only used when the lookup below finds a
        // row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole operation, so an
        // RConverstation reached twice in one run is converted only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RConverstation) cachedRealmObject;
        }
        RConverstation realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row holds the key. The
        // final branch then chooses between updating and creating.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RConverstation.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks the key up in the table's primary-key column; the result is -1 when it is not
            // found.
            long rowIndex = table.findFirstString(pkColumnIndex, ((RConverstationRealmProxyInterface) object).realmGet$group_id());
            if (rowIndex != -1L) {
                try {
                    // The context carries the found row into the new proxy's injection and is
                    // cleared again in finally.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RConverstation.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.RConverstationRealmProxy();
                    // The proxy is cached before update writes its fields, so any later lookup of
                    // the same source object in this run gets this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // For example, with update true and a key that is not stored yet, canUpdate
                // becomes false and copy creates the row. copy still receives update true and
                // forwards it to the member copies.
                canUpdate = false;
            }
        }
        // Both branches return a managed proxy: update fills the found row, and copy makes a new
        // one.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's group_id and copies every other field and the member
     * list into it. createObjectInternal receives the key, so the key is not set again. The update
     * flag is only passed on to RMemberRealmProxy.copyOrUpdate for each member.
     */
    public static RConverstation copy(Realm realm, RConverstation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Prevents a second row from being created for a source object already converted in this
        // run.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RConverstation) cachedRealmObject;
        }
        // The key goes in at creation, because the key setter on a constructed proxy throws.
        RConverstation realmObject = realm.createObjectInternal(RConverstation.class, ((RConverstationRealmProxyInterface) newObject).realmGet$group_id(), false, Collections.<String>emptyList());
        // Cached right after creation and before members are processed, so any later lookup of
        // newObject in this run, including during member copies, finds this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_admin_id(((RConverstationRealmProxyInterface) newObject).realmGet$group_admin_id());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_name(((RConverstationRealmProxyInterface) newObject).realmGet$group_name());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_description(((RConverstationRealmProxyInterface) newObject).realmGet$group_description());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_pic(((RConverstationRealmProxyInterface) newObject).realmGet$group_pic());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_type(((RConverstationRealmProxyInterface) newObject).realmGet$group_type());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_ar(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_ar());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_en(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_en());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_es(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_es());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_fr(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_fr());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_pt(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_pt());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_ur(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_ur());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_reverse_time(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_reverse_time());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_time(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_time());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_type(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_type());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$unread_counter(((RConverstationRealmProxyInterface) newObject).realmGet$unread_counter());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$is_deleted(((RConverstationRealmProxyInterface) newObject).realmGet$is_deleted());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$is_left(((RConverstationRealmProxyInterface) newObject).realmGet$is_left());
        // A null source list adds no members. Otherwise, members are appended in source order.
        RealmList<RMember> membersListList = ((RConverstationRealmProxyInterface) newObject).realmGet$membersList();
        if (membersListList != null) {
            // The target list is the new row's live list, so each add writes a link at once.
            RealmList<RMember> membersListRealmList = ((RConverstationRealmProxyInterface) realmObject).realmGet$membersList();
            for (int i = 0; i < membersListList.size(); i++) {
                RMember membersListItem = membersListList.get(i);
                // Members already converted in this run are linked directly. Others go through
                // RMemberRealmProxy.copyOrUpdate with the same cache and update flag.
                RMember cachemembersList = (RMember) cache.get(membersListItem);
                if (cachemembersList != null) {
                    membersListRealmList.add(cachemembersList);
                } else {
                    membersListRealmList.add(RMemberRealmProxy.copyOrUpdate(realm, membersListList.get(i), update, cache));
                }
            }
        }
        // Returns the new managed proxy, now holding every value of newObject.
        return realmObject;
    }

    /**
     * Writes object as a new row through native table calls, without creating a proxy, and returns
     * its row index. The cache maps each written object to its row index, so members shared
     * between objects are inserted once. A key that is already stored is an error, not an update.
     */
    public static long insert(Realm realm, RConverstation object, Map<RealmModel, Long> cache) {
        // An object already managed in a realm at this path is not written again. Its existing row
        // index is returned and nothing is cached.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RConverstation.class);
        // The native pointer and column info are fetched once and used by all the static native
        // setters below.
        long tableNativePtr = table.getNativeTablePointer();
        RConverstationColumnInfo columnInfo = (RConverstationColumnInfo) realm.schema.getColumnInfo(RConverstation.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // The key is read from the source object through its getter, whether it is plain or
        // managed elsewhere.
        String primaryKeyValue = ((RConverstationRealmProxyInterface) object).realmGet$group_id();
        // A null key skips the lookup, so rowIndex stays -1 and a row with a null key is added.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A missing key leads to a new row created with the key already in place.
        if (rowIndex == -1L) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // A key that is already stored throws through throwDuplicatePrimaryKeyException.
            // insertOrUpdate differs exactly here, by reusing the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the members are written, so later lookups of this object in the same run
        // get rowIndex.
        cache.put(object, rowIndex);
        // Null values are not written at all; the cell keeps the value the new row was created
        // with.
        String realmGet$group_admin_id = ((RConverstationRealmProxyInterface)object).realmGet$group_admin_id();
        if (realmGet$group_admin_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_admin_idIndex, rowIndex, realmGet$group_admin_id, false);
        }
        String realmGet$group_name = ((RConverstationRealmProxyInterface)object).realmGet$group_name();
        if (realmGet$group_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_nameIndex, rowIndex, realmGet$group_name, false);
        }
        String realmGet$group_description = ((RConverstationRealmProxyInterface)object).realmGet$group_description();
        if (realmGet$group_description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_descriptionIndex, rowIndex, realmGet$group_description, false);
        }
        String realmGet$group_pic = ((RConverstationRealmProxyInterface)object).realmGet$group_pic();
        if (realmGet$group_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_picIndex, rowIndex, realmGet$group_pic, false);
        }
        String realmGet$group_type = ((RConverstationRealmProxyInterface)object).realmGet$group_type();
        if (realmGet$group_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_typeIndex, rowIndex, realmGet$group_type, false);
        }
        String realmGet$last_message_ar = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ar();
        if (realmGet$last_message_ar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_arIndex, rowIndex, realmGet$last_message_ar, false);
        }
        String realmGet$last_message_en = ((RConverstationRealmProxyInterface)object).realmGet$last_message_en();
        if (realmGet$last_message_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_enIndex, rowIndex, realmGet$last_message_en, false);
        }
        String realmGet$last_message_es = ((RConverstationRealmProxyInterface)object).realmGet$last_message_es();
        if (realmGet$last_message_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_esIndex, rowIndex, realmGet$last_message_es, false);
        }
        String realmGet$last_message_fr = ((RConverstationRealmProxyInterface)object).realmGet$last_message_fr();
        if (realmGet$last_message_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_frIndex, rowIndex, realmGet$last_message_fr, false);
        }
        String realmGet$last_message_pt = ((RConverstationRealmProxyInterface)object).realmGet$last_message_pt();
        if (realmGet$last_message_pt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_ptIndex, rowIndex, realmGet$last_message_pt, false);
        }
        String realmGet$last_message_ur = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ur();
        if (realmGet$last_message_ur != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_urIndex, rowIndex, realmGet$last_message_ur, false);
        }
        // Boxed numbers are read as Number and unboxed with longValue only when they are present.
        Number realmGet$last_message_reverse_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_reverse_time();
        if (realmGet$last_message_reverse_time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.last_message_reverse_timeIndex, rowIndex, realmGet$last_message_reverse_time.longValue(), false);
        }
        Number realmGet$last_message_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_time();
        if (realmGet$last_message_time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.last_message_timeIndex, rowIndex, realmGet$last_message_time.longValue(), false);
        }
        String realmGet$last_message_type = ((RConverstationRealmProxyInterface)object).realmGet$last_message_type();
        if (realmGet$last_message_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_typeIndex, rowIndex, realmGet$last_message_type, false);
        }
        Number realmGet$unread_counter = ((RConverstationRealmProxyInterface)object).realmGet$unread_counter();
        if (realmGet$unread_counter != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unread_counterIndex, rowIndex, realmGet$unread_counter.longValue(), false);
        }
        // The primitive booleans are written unconditionally, since they have no null state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_deletedIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_deleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_leftIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_left(), false);
        // A null source list links nothing, and the new row's list is left as created.
        RealmList<RMember> membersListList = ((RConverstationRealmProxyInterface)object).realmGet$membersList();
        if (membersListList != null) {
            // The link view is fetched only when there are members to add. Members are appended
            // without clearing, because the row is new.
            long membersListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.membersListIndex, rowIndex);
            for (RMember membersListItem : membersListList) {
                // A member already written in this run reuses its cached row index. Otherwise
                // RMemberRealmProxy.insert writes it and returns its index.
                Long cacheItemIndexmembersList = cache.get(membersListItem);
                if (cacheItemIndexmembersList == null) {
                    cacheItemIndexmembersList = RMemberRealmProxy.insert(realm, membersListItem, cache);
                }
                // Links are added in the source list's order, duplicates included.
                LinkView.nativeAdd(membersListNativeLinkViewPtr, cacheItemIndexmembersList);
            }
        }
        // Returns the index of the row that now holds object.
        return rowIndex;
    }

    /**
     * Batch version of insert. It fetches the table, native pointer, column info and key column
     * once, then applies the same per-object steps to each element. Elements already present in
     * the cache are skipped entirely, so repeats in the iterator are written once. Each element is
     * cast to RConverstation, so the iterator must yield only that type.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RConverstation.class);
        long tableNativePtr = table.getNativeTablePointer();
        RConverstationColumnInfo columnInfo = (RConverstationColumnInfo) realm.schema.getColumnInfo(RConverstation.class);
        long pkColumnIndex = table.getPrimaryKey();
        RConverstation object = null;
        while (objects.hasNext()) {
            object = (RConverstation) objects.next();
            // Objects already in the cache, whether written earlier in this batch or by a member
            // insert, are passed over.
            if(!cache.containsKey(object)) {
                // Objects managed in this realm are only recorded in the cache with their current
                // row index, so that later objects' member links can point at them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((RConverstationRealmProxyInterface) object).realmGet$group_id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the fields and members are written, matching the single-object
                // insert.
                cache.put(object, rowIndex);
                String realmGet$group_admin_id = ((RConverstationRealmProxyInterface)object).realmGet$group_admin_id();
                if (realmGet$group_admin_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_admin_idIndex, rowIndex, realmGet$group_admin_id, false);
                }
                String realmGet$group_name = ((RConverstationRealmProxyInterface)object).realmGet$group_name();
                if (realmGet$group_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_nameIndex, rowIndex, realmGet$group_name, false);
                }
                String realmGet$group_description = ((RConverstationRealmProxyInterface)object).realmGet$group_description();
                if (realmGet$group_description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_descriptionIndex, rowIndex, realmGet$group_description, false);
                }
                String realmGet$group_pic = ((RConverstationRealmProxyInterface)object).realmGet$group_pic();
                if (realmGet$group_pic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_picIndex, rowIndex, realmGet$group_pic, false);
                }
                String realmGet$group_type = ((RConverstationRealmProxyInterface)object).realmGet$group_type();
                if (realmGet$group_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_typeIndex, rowIndex, realmGet$group_type, false);
                }
                String realmGet$last_message_ar = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ar();
                if (realmGet$last_message_ar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_arIndex, rowIndex, realmGet$last_message_ar, false);
                }
                String realmGet$last_message_en = ((RConverstationRealmProxyInterface)object).realmGet$last_message_en();
                if (realmGet$last_message_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_enIndex, rowIndex, realmGet$last_message_en, false);
                }
                String realmGet$last_message_es = ((RConverstationRealmProxyInterface)object).realmGet$last_message_es();
                if (realmGet$last_message_es != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_esIndex, rowIndex, realmGet$last_message_es, false);
                }
                String realmGet$last_message_fr = ((RConverstationRealmProxyInterface)object).realmGet$last_message_fr();
                if (realmGet$last_message_fr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_frIndex, rowIndex, realmGet$last_message_fr, false);
                }
                String realmGet$last_message_pt = ((RConverstationRealmProxyInterface)object).realmGet$last_message_pt();
                if (realmGet$last_message_pt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_ptIndex, rowIndex, realmGet$last_message_pt, false);
                }
                String realmGet$last_message_ur = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ur();
                if (realmGet$last_message_ur != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_urIndex, rowIndex, realmGet$last_message_ur, false);
                }
                Number realmGet$last_message_reverse_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_reverse_time();
                if (realmGet$last_message_reverse_time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.last_message_reverse_timeIndex, rowIndex, realmGet$last_message_reverse_time.longValue(), false);
                }
                Number realmGet$last_message_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_time();
                if (realmGet$last_message_time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.last_message_timeIndex, rowIndex, realmGet$last_message_time.longValue(), false);
                }
                String realmGet$last_message_type = ((RConverstationRealmProxyInterface)object).realmGet$last_message_type();
                if (realmGet$last_message_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_typeIndex, rowIndex, realmGet$last_message_type, false);
                }
                Number realmGet$unread_counter = ((RConverstationRealmProxyInterface)object).realmGet$unread_counter();
                if (realmGet$unread_counter != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.unread_counterIndex, rowIndex, realmGet$unread_counter.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.is_deletedIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_deleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.is_leftIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_left(), false);
                // Members are resolved through the shared cache, so a member shared by several
                // objects in the batch is inserted once and linked from each.
                RealmList<RMember> membersListList = ((RConverstationRealmProxyInterface)object).realmGet$membersList();
                if (membersListList != null) {
                    long membersListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.membersListIndex, rowIndex);
                    for (RMember membersListItem : membersListList) {
                        Long cacheItemIndexmembersList = cache.get(membersListItem);
                        if (cacheItemIndexmembersList == null) {
                            cacheItemIndexmembersList = RMemberRealmProxy.insert(realm, membersListItem, cache);
                        }
                        LinkView.nativeAdd(membersListNativeLinkViewPtr, cacheItemIndexmembersList);
                    }
                }
            }
        }
    }

    /**
     * Writes object into the row with its group_id, creating the row if it is missing, and returns
     * the row index. Unlike insert, every field is written even when null, and the member link
     * list is cleared and rebuilt, so the row ends up matching object field for field.
     */
    public static long insertOrUpdate(Realm realm, RConverstation object, Map<RealmModel, Long> cache) {
        // Objects managed in this realm are left untouched; their row index is returned without
        // being cached.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RConverstation.class);
        long tableNativePtr = table.getNativeTablePointer();
        RConverstationColumnInfo columnInfo = (RConverstationColumnInfo) realm.schema.getColumnInfo(RConverstation.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        String primaryKeyValue = ((RConverstationRealmProxyInterface) object).realmGet$group_id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // An existing key is reused here instead of raising a duplicate error.
        if (rowIndex == -1L) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        // Cached before the members are processed, as in insert.
        cache.put(object, rowIndex);
        String realmGet$group_admin_id = ((RConverstationRealmProxyInterface)object).realmGet$group_admin_id();
        if (realmGet$group_admin_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_admin_idIndex, rowIndex, realmGet$group_admin_id, false);
        } else {
            // Nulls are written explicitly because the row may be an existing one holding older
            // values; skipping them would leave those values in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.group_admin_idIndex, rowIndex, false);
        }
        String realmGet$group_name = ((RConverstationRealmProxyInterface)object).realmGet$group_name();
        if (realmGet$group_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_nameIndex, rowIndex, realmGet$group_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.group_nameIndex, rowIndex, false);
        }
        String realmGet$group_description = ((RConverstationRealmProxyInterface)object).realmGet$group_description();
        if (realmGet$group_description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_descriptionIndex, rowIndex, realmGet$group_description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.group_descriptionIndex, rowIndex, false);
        }
        String realmGet$group_pic = ((RConverstationRealmProxyInterface)object).realmGet$group_pic();
        if (realmGet$group_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_picIndex, rowIndex, realmGet$group_pic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.group_picIndex, rowIndex, false);
        }
        String realmGet$group_type = ((RConverstationRealmProxyInterface)object).realmGet$group_type();
        if (realmGet$group_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.group_typeIndex, rowIndex, realmGet$group_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.group_typeIndex, rowIndex, false);
        }
        String realmGet$last_message_ar = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ar();
        if (realmGet$last_message_ar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_arIndex, rowIndex, realmGet$last_message_ar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_arIndex, rowIndex, false);
        }
        String realmGet$last_message_en = ((RConverstationRealmProxyInterface)object).realmGet$last_message_en();
        if (realmGet$last_message_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_enIndex, rowIndex, realmGet$last_message_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_enIndex, rowIndex, false);
        }
        String realmGet$last_message_es = ((RConverstationRealmProxyInterface)object).realmGet$last_message_es();
        if (realmGet$last_message_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_esIndex, rowIndex, realmGet$last_message_es, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_esIndex, rowIndex, false);
        }
        String realmGet$last_message_fr = ((RConverstationRealmProxyInterface)object).realmGet$last_message_fr();
        if (realmGet$last_message_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_frIndex, rowIndex, realmGet$last_message_fr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_frIndex, rowIndex, false);
        }
        String realmGet$last_message_pt = ((RConverstationRealmProxyInterface)object).realmGet$last_message_pt();
        if (realmGet$last_message_pt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_ptIndex, rowIndex, realmGet$last_message_pt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_ptIndex, rowIndex, false);
        }
        String realmGet$last_message_ur = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ur();
        if (realmGet$last_message_ur != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_urIndex, rowIndex, realmGet$last_message_ur, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_urIndex, rowIndex, false);
        }
        // Nullable numbers get the same treatment: a present value is written with longValue, and
        // a missing one as null.
        Number realmGet$last_message_reverse_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_reverse_time();
        if (realmGet$last_message_reverse_time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.last_message_reverse_timeIndex, rowIndex, realmGet$last_message_reverse_time.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_reverse_timeIndex, rowIndex, false);
        }
        Number realmGet$last_message_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_time();
        if (realmGet$last_message_time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.last_message_timeIndex, rowIndex, realmGet$last_message_time.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_timeIndex, rowIndex, false);
        }
        String realmGet$last_message_type = ((RConverstationRealmProxyInterface)object).realmGet$last_message_type();
        if (realmGet$last_message_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_message_typeIndex, rowIndex, realmGet$last_message_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_message_typeIndex, rowIndex, false);
        }
        Number realmGet$unread_counter = ((RConverstationRealmProxyInterface)object).realmGet$unread_counter();
        if (realmGet$unread_counter != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unread_counterIndex, rowIndex, realmGet$unread_counter.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unread_counterIndex, rowIndex, false);
        }
        // The booleans are overwritten unconditionally, replacing any previous value in an
        // existing row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_deletedIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_deleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_leftIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_left(), false);
        // The link view is fetched and cleared even when the source list is null, so a null list
        // leaves the row with no members.
        long membersListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.membersListIndex, rowIndex);
        // Clearing removes every earlier link before the new members are appended.
        LinkView.nativeClear(membersListNativeLinkViewPtr);
        RealmList<RMember> membersListList = ((RConverstationRealmProxyInterface)object).realmGet$membersList();
        if (membersListList != null) {
            for (RMember membersListItem : membersListList) {
                Long cacheItemIndexmembersList = cache.get(membersListItem);
                if (cacheItemIndexmembersList == null) {
                    // Members not yet in the cache go to RMemberRealmProxy.insertOrUpdate, the
                    // counterpart of the call that insert uses.
                    cacheItemIndexmembersList = RMemberRealmProxy.insertOrUpdate(realm, membersListItem, cache);
                }
                LinkView.nativeAdd(membersListNativeLinkViewPtr, cacheItemIndexmembersList);
            }
        }
        // Returns the index of the row, whether it was found or newly added.
        return rowIndex;
    }

    /**
     * Batch version of insertOrUpdate, with the same skip rules as the batch insert: cached
     * objects are passed over, and objects managed in this realm are only cached with their row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RConverstation.class);
        long tableNativePtr = table.getNativeTablePointer();
        RConverstationColumnInfo columnInfo = (RConverstationColumnInfo) realm.schema.getColumnInfo(RConverstation.class);
        long pkColumnIndex = table.getPrimaryKey();
        RConverstation object = null;
        while (objects.hasNext()) {
            object = (RConverstation) objects.next();
            // Repeats of one object in the iterator are written only once, at their first
            // occurrence.
            if(!cache.containsKey(object)) {
                // A managed object of this realm is not rewritten, even though this method would
                // otherwise overwrite its row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((RConverstationRealmProxyInterface) object).realmGet$group_id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // A found key means that row is overwritten field by field below, nulls included.
                if (rowIndex == -1L) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                // Cached with the row index, whether that row was found or created.
                cache.put(object, rowIndex);
                String realmGet$group_admin_id = ((RConverstationRealmProxyInterface)object).realmGet$group_admin_id();
                if (realmGet$group_admin_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_admin_idIndex, rowIndex, realmGet$group_admin_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.group_admin_idIndex, rowIndex, false);
                }
                String realmGet$group_name = ((RConverstationRealmProxyInterface)object).realmGet$group_name();
                if (realmGet$group_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_nameIndex, rowIndex, realmGet$group_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.group_nameIndex, rowIndex, false);
                }
                String realmGet$group_description = ((RConverstationRealmProxyInterface)object).realmGet$group_description();
                if (realmGet$group_description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_descriptionIndex, rowIndex, realmGet$group_description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.group_descriptionIndex, rowIndex, false);
                }
                String realmGet$group_pic = ((RConverstationRealmProxyInterface)object).realmGet$group_pic();
                if (realmGet$group_pic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_picIndex, rowIndex, realmGet$group_pic, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.group_picIndex, rowIndex, false);
                }
                String realmGet$group_type = ((RConverstationRealmProxyInterface)object).realmGet$group_type();
                if (realmGet$group_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.group_typeIndex, rowIndex, realmGet$group_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.group_typeIndex, rowIndex, false);
                }
                String realmGet$last_message_ar = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ar();
                if (realmGet$last_message_ar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_arIndex, rowIndex, realmGet$last_message_ar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_arIndex, rowIndex, false);
                }
                String realmGet$last_message_en = ((RConverstationRealmProxyInterface)object).realmGet$last_message_en();
                if (realmGet$last_message_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_enIndex, rowIndex, realmGet$last_message_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_enIndex, rowIndex, false);
                }
                String realmGet$last_message_es = ((RConverstationRealmProxyInterface)object).realmGet$last_message_es();
                if (realmGet$last_message_es != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_esIndex, rowIndex, realmGet$last_message_es, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_esIndex, rowIndex, false);
                }
                String realmGet$last_message_fr = ((RConverstationRealmProxyInterface)object).realmGet$last_message_fr();
                if (realmGet$last_message_fr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_frIndex, rowIndex, realmGet$last_message_fr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_frIndex, rowIndex, false);
                }
                String realmGet$last_message_pt = ((RConverstationRealmProxyInterface)object).realmGet$last_message_pt();
                if (realmGet$last_message_pt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_ptIndex, rowIndex, realmGet$last_message_pt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_ptIndex, rowIndex, false);
                }
                String realmGet$last_message_ur = ((RConverstationRealmProxyInterface)object).realmGet$last_message_ur();
                if (realmGet$last_message_ur != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_urIndex, rowIndex, realmGet$last_message_ur, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_urIndex, rowIndex, false);
                }
                Number realmGet$last_message_reverse_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_reverse_time();
                if (realmGet$last_message_reverse_time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.last_message_reverse_timeIndex, rowIndex, realmGet$last_message_reverse_time.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_reverse_timeIndex, rowIndex, false);
                }
                Number realmGet$last_message_time = ((RConverstationRealmProxyInterface)object).realmGet$last_message_time();
                if (realmGet$last_message_time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.last_message_timeIndex, rowIndex, realmGet$last_message_time.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_timeIndex, rowIndex, false);
                }
                String realmGet$last_message_type = ((RConverstationRealmProxyInterface)object).realmGet$last_message_type();
                if (realmGet$last_message_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_message_typeIndex, rowIndex, realmGet$last_message_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_message_typeIndex, rowIndex, false);
                }
                Number realmGet$unread_counter = ((RConverstationRealmProxyInterface)object).realmGet$unread_counter();
                if (realmGet$unread_counter != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.unread_counterIndex, rowIndex, realmGet$unread_counter.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.unread_counterIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.is_deletedIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_deleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.is_leftIndex, rowIndex, ((RConverstationRealmProxyInterface)object).realmGet$is_left(), false);
                // Each object's member list is rebuilt from scratch, as in the single-object
                // version.
                long membersListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.membersListIndex, rowIndex);
                LinkView.nativeClear(membersListNativeLinkViewPtr);
                RealmList<RMember> membersListList = ((RConverstationRealmProxyInterface)object).realmGet$membersList();
                if (membersListList != null) {
                    for (RMember membersListItem : membersListList) {
                        Long cacheItemIndexmembersList = cache.get(membersListItem);
                        if (cacheItemIndexmembersList == null) {
                            cacheItemIndexmembersList = RMemberRealmProxy.insertOrUpdate(realm, membersListItem, cache);
                        }
                        LinkView.nativeAdd(membersListNativeLinkViewPtr, cacheItemIndexmembersList);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged RConverstation holding the values of a managed one, following
     * membersList to a limited depth. Depth counts link hops from the first object: at
     * currentDepth equal to maxDepth the scalar fields are still copied but membersList is set to
     * null, and beyond maxDepth null is returned. The cache, keyed by managed object, makes one
     * managed row map to one unmanaged copy across the whole graph.
     */
    public static RConverstation createDetachedCopy(RConverstation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the root is copied at depth 0 with its members, each member is
        // copied at depth 1, and a call at depth 2 returns null. A null realmObject also returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RConverstation unmanagedObject;
        // An earlier visit may have copied this object at a deeper level, where its list was cut
        // short.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, if the object was first copied at depth 1 and is now reached at
                // depth 2, the depth-1 copy already went as deep as allowed and is returned.
                return (RConverstation)cachedObject.object;
            }
            // The object was seen before only at a deeper level, so the same unmanaged instance is
            // refilled. References handed out earlier then see the fuller copy. For example, with
            // maxDepth 2, a first visit at depth 2 left the list null, and a visit at depth 1 now
            // fills it.
            unmanagedObject = (RConverstation)cachedObject.object;
            // Lowering minDepth stops a later visit at this depth from refilling the object again.
            cachedObject.minDepth = currentDepth;
        } else {
            // First visit: a new object is cached before its fields and members are filled, so any
            // later visit to this row in the same call tree finds it.
            unmanagedObject = new RConverstation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$group_id(((RConverstationRealmProxyInterface) realmObject).realmGet$group_id());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$group_admin_id(((RConverstationRealmProxyInterface) realmObject).realmGet$group_admin_id());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$group_name(((RConverstationRealmProxyInterface) realmObject).realmGet$group_name());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$group_description(((RConverstationRealmProxyInterface) realmObject).realmGet$group_description());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$group_pic(((RConverstationRealmProxyInterface) realmObject).realmGet$group_pic());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$group_type(((RConverstationRealmProxyInterface) realmObject).realmGet$group_type());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_ar(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_ar());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_en(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_en());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_es(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_es());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_fr(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_fr());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_pt(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_pt());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_ur(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_ur());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_reverse_time(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_reverse_time());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_time(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_time());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$last_message_type(((RConverstationRealmProxyInterface) realmObject).realmGet$last_message_type());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$unread_counter(((RConverstationRealmProxyInterface) realmObject).realmGet$unread_counter());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$is_deleted(((RConverstationRealmProxyInterface) realmObject).realmGet$is_deleted());
        ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$is_left(((RConverstationRealmProxyInterface) realmObject).realmGet$is_left());

        // Deep copy of membersList
        if (currentDepth == maxDepth) {
            ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$membersList(null);
        } else {
            // The managed list is read once, and its size is taken before the loop so every index
            // is copied in order.
            RealmList<RMember> managedmembersListList = ((RConverstationRealmProxyInterface) realmObject).realmGet$membersList();
            // A fresh unmanaged list is installed on the copy first, then filled in place.
            RealmList<RMember> unmanagedmembersListList = new RealmList<RMember>();
            ((RConverstationRealmProxyInterface) unmanagedObject).realmSet$membersList(unmanagedmembersListList);
            // Members are one hop further from the root, so they are copied at currentDepth + 1.
            int nextDepth = currentDepth + 1;
            int size = managedmembersListList.size();
            for (int i = 0; i < size; i++) {
                // The cache is shared with RMemberRealmProxy, so a member reached from several
                // conversations becomes a single unmanaged instance.
                RMember item = RMemberRealmProxy.createDetachedCopy(managedmembersListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmembersListList.add(item);
            }
        }
        // The result is unmanaged: later changes to it do not reach the realm.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values and
     * replaces its member list. group_id is not copied, since both objects already share it and
     * the proxy setter would throw. Members are resolved through the cache, or copied with update
     * forced to true whatever flag the caller started with.
     */
    static RConverstation update(Realm realm, RConverstation realmObject, RConverstation newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_admin_id(((RConverstationRealmProxyInterface) newObject).realmGet$group_admin_id());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_name(((RConverstationRealmProxyInterface) newObject).realmGet$group_name());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_description(((RConverstationRealmProxyInterface) newObject).realmGet$group_description());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_pic(((RConverstationRealmProxyInterface) newObject).realmGet$group_pic());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$group_type(((RConverstationRealmProxyInterface) newObject).realmGet$group_type());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_ar(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_ar());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_en(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_en());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_es(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_es());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_fr(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_fr());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_pt(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_pt());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_ur(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_ur());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_reverse_time(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_reverse_time());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_time(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_time());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$last_message_type(((RConverstationRealmProxyInterface) newObject).realmGet$last_message_type());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$unread_counter(((RConverstationRealmProxyInterface) newObject).realmGet$unread_counter());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$is_deleted(((RConverstationRealmProxyInterface) newObject).realmGet$is_deleted());
        ((RConverstationRealmProxyInterface) realmObject).realmSet$is_left(((RConverstationRealmProxyInterface) newObject).realmGet$is_left());
        // The source list is read before the target is cleared, which matters when both refer to
        // the same row.
        RealmList<RMember> membersListList = ((RConverstationRealmProxyInterface) newObject).realmGet$membersList();
        RealmList<RMember> membersListRealmList = ((RConverstationRealmProxyInterface) realmObject).realmGet$membersList();
        // The existing links are cleared first, so the result holds exactly newObject's members in
        // order. A null source list leaves the list empty.
        membersListRealmList.clear();
        if (membersListList != null) {
            for (int i = 0; i < membersListList.size(); i++) {
                RMember membersListItem = membersListList.get(i);
                RMember cachemembersList = (RMember) cache.get(membersListItem);
                if (cachemembersList != null) {
                    membersListRealmList.add(cachemembersList);
                } else {
                    // update is passed as true, so members with stored keys are updated rather
                    // than copied.
                    membersListRealmList.add(RMemberRealmProxy.copyOrUpdate(realm, membersListList.get(i), true, cache));
                }
            }
        }
        // Returns the same managed proxy it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Renders every field as {name:value} pairs inside "RConverstation = [...]". The member list
     * is shown only by its size, for example RealmList<RMember>[3], so no member rows are read.
     */
    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid and reads the row. An
        // invalid object gets a fixed string instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RConverstation = [");
        stringBuilder.append("{group_id:");
        stringBuilder.append(realmGet$group_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group_admin_id:");
        // Nullable fields print the word null when empty. The getter is called twice when the
        // value is non-null.
        stringBuilder.append(realmGet$group_admin_id() != null ? realmGet$group_admin_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group_name:");
        stringBuilder.append(realmGet$group_name() != null ? realmGet$group_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group_description:");
        stringBuilder.append(realmGet$group_description() != null ? realmGet$group_description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group_pic:");
        stringBuilder.append(realmGet$group_pic() != null ? realmGet$group_pic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group_type:");
        stringBuilder.append(realmGet$group_type() != null ? realmGet$group_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_ar:");
        stringBuilder.append(realmGet$last_message_ar() != null ? realmGet$last_message_ar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_en:");
        stringBuilder.append(realmGet$last_message_en() != null ? realmGet$last_message_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_es:");
        stringBuilder.append(realmGet$last_message_es() != null ? realmGet$last_message_es() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_fr:");
        stringBuilder.append(realmGet$last_message_fr() != null ? realmGet$last_message_fr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_pt:");
        stringBuilder.append(realmGet$last_message_pt() != null ? realmGet$last_message_pt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_ur:");
        stringBuilder.append(realmGet$last_message_ur() != null ? realmGet$last_message_ur() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_reverse_time:");
        // Long values are appended through the boxed object, so 1500 prints as 1500.
        stringBuilder.append(realmGet$last_message_reverse_time() != null ? realmGet$last_message_reverse_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_time:");
        stringBuilder.append(realmGet$last_message_time() != null ? realmGet$last_message_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_message_type:");
        stringBuilder.append(realmGet$last_message_type() != null ? realmGet$last_message_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unread_counter:");
        stringBuilder.append(realmGet$unread_counter() != null ? realmGet$unread_counter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_deleted:");
        // The primitive booleans print as true or false, with no null case.
        stringBuilder.append(realmGet$is_deleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_left:");
        stringBuilder.append(realmGet$is_left());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{membersList:");
        // Calling the getter here creates the cached members wrapper if it did not exist yet.
        stringBuilder.append("RealmList<RMember>[").append(realmGet$membersList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to the static helpers here, which use it to read another proxy's
     * realm and row for the thread, path and same-realm checks.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's location (realm path, table name and row index), so two proxies for the
     * same row share a hash, consistent with equals. The values stored in the row do not affect
     * it.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Uses the 17 and 31 accumulation, with a null name contributing 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves. Index 5
        // contributes 5, while 4294967297 (2^32 + 1) has both halves equal to 1 and contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in a realm with the
     * same path; field values are not compared. Only exact RConverstationRealmProxy instances can
     * be equal, so a plain unmanaged RConverstation never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        RConverstationRealmProxy aRConverstation = (RConverstationRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aRConverstation.proxyState.getRealm$realm().getPath();
        // Null-safe comparison of paths: two null paths count as equal.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRConverstation.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, as plain longs.
        if (proxyState.getRow$realm().getIndex() != aRConverstation.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

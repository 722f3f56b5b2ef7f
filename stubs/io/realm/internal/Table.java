/*
 * Stand-in for Realm's native table: a plain stand-in that only lets the generated
 * RConverstationRealmProxy compile. Its methods throw UnsupportedOperationException; the natives
 * are declared as they were and never loaded.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Every accessor and setter throws the UnsupportedOperationException that noTables builds, where
 * Realm's own Table reads or writes a native table, and the class keeps no state.
 */
public class Table {

    private static UnsupportedOperationException noTables() {
        return new UnsupportedOperationException("No native tables in the in-memory Realm stand-in");
    }

    public long getColumnCount() {
        throw noTables();
    }

    public String getColumnName(long columnIndex) {
        throw noTables();
    }

    public RealmFieldType getColumnType(long columnIndex) {
        throw noTables();
    }

    public long getColumnIndex(String columnName) {
        throw noTables();
    }

    public boolean hasPrimaryKey() {
        throw noTables();
    }

    public long getPrimaryKey() {
        throw noTables();
    }

    public boolean isColumnNullable(long columnIndex) {
        throw noTables();
    }

    public boolean hasSearchIndex(long columnIndex) {
        throw noTables();
    }

    public long findFirstNull(long columnIndex) {
        throw noTables();
    }

    public long findFirstString(long columnIndex, String value) {
        throw noTables();
    }

    public Table getLinkTarget(long columnIndex) {
        throw noTables();
    }

    public boolean hasSameSchema(Table table) {
        throw noTables();
    }

    public String getName() {
        throw noTables();
    }

    public Row getUncheckedRow(long rowIndex) {
        throw noTables();
    }

    public long getNativeTablePointer() {
        throw noTables();
    }

    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue, boolean validation) {
        throw noTables();
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw noTables();
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw noTables();
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noTables();
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw noTables();
    }

    /**
     * The value is ignored, and this throws UnsupportedOperationException where Realm throws its
     * primary-key constraint exception.
     */
    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw noTables();
    }

    /**
     * No native library is loaded, so calling any of these natives fails with
     * UnsatisfiedLinkError.
     */
    public static native long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value);

    public static native void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault);

    public static native void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault);

    public static native void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault);

    public static native void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault);

    public static native long nativeGetLinkView(long nativeTablePtr, long columnIndex, long rowIndex);
}

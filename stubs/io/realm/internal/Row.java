/*
 * Stand-in for Realm's native table row: a plain stand-in (nothing implements it) that only lets
 * the generated RConverstationRealmProxy compile.
 */
package io.realm.internal;

public interface Row {

    long getIndex();

    Table getTable();

    boolean isNull(long columnIndex);

    String getString(long columnIndex);

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    LinkView getLinkList(long columnIndex);

    void setNull(long columnIndex);

    void setString(long columnIndex, String value);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);
}

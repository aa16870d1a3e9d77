package io.realm;

/** Stand-in for Realm's column types (only those the schema uses). */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING
}

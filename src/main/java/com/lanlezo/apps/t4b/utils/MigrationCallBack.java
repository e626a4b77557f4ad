/*
 * Declares a single callback, callAfterMigration, for implementers to supply.
 */
package com.lanlezo.apps.t4b.utils;

public interface MigrationCallBack {
    public void callAfterMigration();
}

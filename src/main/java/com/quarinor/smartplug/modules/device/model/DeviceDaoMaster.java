package com.quarinor.smartplug.modules.device.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the device cache schema (version 1): creates the DEVICE table and opens sessions.
 */
public class DeviceDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceDao.dropTable(db, ifExists);
    }

    public DeviceDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceDao.class);
    }

    public DeviceDaoSession newSession() {
        return new DeviceDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DeviceDaoSession newSession(IdentityScopeType type) {
        return new DeviceDaoSession(db, type, daoConfigMap);
    }

    /**
     * A session with the default (session-wide) identity scope.
     */
    public DeviceDaoSession newDefaultSession() {
        return newSession();
    }

    /**
     * Creates the table in a new database. On a schema change the cached devices are dropped and
     * the table is made again; the cache fills again from the cloud.
     */
    public static class DevUpgradeOpenHelper extends DatabaseOpenHelper {
        public DevUpgradeOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

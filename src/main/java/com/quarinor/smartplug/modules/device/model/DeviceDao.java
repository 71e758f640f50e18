/*
 * Maps Device to the DEVICE table for greenDAO: the schema statements, how an entity's fields fill
 * a statement's numbered parameters, and how a cursor row becomes an entity. Column order is
 * shared by four places: the Properties ordinals, the CREATE statement, the bindValues indexes
 * (ordinal plus one) and the cursor offsets in readEntity. A new column must take the same slot in
 * all four. The key is the autoincrement _id, held in rowId.
 */
package com.quarinor.smartplug.modules.device.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE".
 */
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes rowId the entity key, stored in column _id.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ProductType = new Property(2, String.class, "productType", false, "PRODUCT_TYPE");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property SwitchMainName = new Property(4, String.class, "switchMainName", false, "SWITCH_MAIN_NAME");
        public final static Property Switch1Name = new Property(5, String.class, "switch1Name", false, "SWITCH1_NAME");
        public final static Property Switch2Name = new Property(6, String.class, "switch2Name", false, "SWITCH2_NAME");
        public final static Property Switch3Name = new Property(7, String.class, "switch3Name", false, "SWITCH3_NAME");
    }

    public DeviceDao(DaoConfig config, DeviceDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint. DEVICE_ID is neither unique nor required, so the table
        // alone does not reject a second row for the same device.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"PRODUCT_TYPE\" TEXT," + // 2: productType
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"SWITCH_MAIN_NAME\" TEXT," + // 4: switchMainName
                "\"SWITCH1_NAME\" TEXT," + // 5: switch1Name
                "\"SWITCH2_NAME\" TEXT," + // 6: switch2Name
                "\"SWITCH3_NAME\" TEXT);"); // 7: switch3Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table does not make the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Cleared first so that a null field leaves its parameter unbound, which SQLite reads as
        // NULL, instead of keeping the previous entity's value on a reused statement.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        // A null rowId leaves parameter 1 as NULL, so on insert the autoincrement picks the key.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        String productType = entity.getProductType();
        if (productType != null) {
            stmt.bindString(3, productType);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String switchMainName = entity.getSwitchMainName();
        if (switchMainName != null) {
            stmt.bindString(5, switchMainName);
        }

        String switch1Name = entity.getSwitch1Name();
        if (switch1Name != null) {
            stmt.bindString(6, switch1Name);
        }

        String switch2Name = entity.getSwitch2Name();
        if (switch2Name != null) {
            stmt.bindString(7, switch2Name);
        }

        String switch3Name = entity.getSwitch3Name();
        if (switch3Name != null) {
            stmt.bindString(8, switch3Name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Wraps the plain Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's range; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+7, so the entity's columns can start after other
        // columns in a wider query.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // switchMainName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // switch1Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // switch2Name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // switch3Name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Overwrites every field of an existing instance from the row, so cached objects can be
        // refreshed in place.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSwitchMainName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSwitch1Name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSwitch2Name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSwitch3Name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // Stores the new key on the entity, so hasKey becomes true and later saves update this
        // row.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Device entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // A non-null rowId marks the entity as already stored.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh existing Device rows.
        return true;
    }

}

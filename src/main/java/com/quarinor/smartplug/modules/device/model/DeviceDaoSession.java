/*
 * Session for the device cache. It builds its only DAO from a copy of the master's configuration,
 * using the identity scope type it is given, and registers that DAO for Device entities.
 */
package com.quarinor.smartplug.modules.device.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of the device cache; entities are kept in the session's identity scope.
 */
public class DeviceDaoSession extends AbstractDaoSession {

    private final DeviceDao deviceDao;

    public DeviceDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity scope while the master's configuration
        // map stays unchanged.
        DaoConfig deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceDao = new DeviceDao(deviceDaoConfig, this);

        registerDao(Device.class, deviceDao);
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

}

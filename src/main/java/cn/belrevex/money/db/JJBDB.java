/*
 * Gives access to two SQLite databases by name through SqliteUtility. Each getter asks for the
 * instance registered under its name and, if there is none, builds one from that name, its version
 * and the global context. It then looks the name up again and returns that instance.
 */
package cn.belrevex.money.db;

import cn.belrevex.common.context.GlobalContext;

import org.aisen.orm.SqliteUtility;
import org.aisen.orm.SqliteUtilityBuilder;

/**
 * 数据库操作类
 * 
 */
public class JJBDB {

    public static final String dbName = "jjb_db";
    /**
     * Passed to SqliteUtilityBuilder as the schema version of jjb_db; the offline database has its
     * own version number.
     */
    public static final int dbVersion = 11;
    public static final String offlineDbName = "jjb_offline_db";
    public static final int offlineDbVersion = 1;

    public static SqliteUtility getSqlite() {
        SqliteUtility sqliteUtility = SqliteUtility.getInstance(dbName);
        if (sqliteUtility == null) {
            // The object from build is not kept; the return below relies on looking the instance
            // up by name again.
            new SqliteUtilityBuilder().configDBName(dbName).configVersion(dbVersion).build(
                    GlobalContext.getInstance());
        }

        return SqliteUtility.getInstance(dbName);
    }
    /**
     * 离线数据操作类
     * 
     * @return
     */
    public static SqliteUtility getOfflineSqlite() {
        SqliteUtility sqliteUtility = SqliteUtility.getInstance(offlineDbName);
        if (sqliteUtility == null) {
            new SqliteUtilityBuilder().configDBName(offlineDbName).configVersion(offlineDbVersion).build(
                    GlobalContext.getInstance());
        }
        
        return SqliteUtility.getInstance(offlineDbName);
    }
}

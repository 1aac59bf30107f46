/*
 * Stores login accounts as AccountBean rows in the database returned by JJBDB.getSqlite().
 * setLogedinAccount empties the table before it inserts, so afterwards getLogedinAccount reads
 * back that one account. newAccount and remove each touch a single row without clearing the
 * others, so after newAccount the table can hold several rows, and getLogedinAccount then returns
 * whichever one the select lists first.
 */
package cn.belrevex.money.dao;

import cn.belrevex.money.db.JJBDB;
import cn.belrevex.money.entity.account.AccountBean;

import org.aisen.orm.SqliteUtility;

import java.util.List;

/**
 * 账号操作类
 * 
 */
public class AccountDao {

    /**
     * 记录登录过的account
     * @param newAccountBean
     */
    public static void setLogedinAccount(AccountBean newAccountBean) {
        // 只记录一个登录过的账号
        SqliteUtility sqlite = JJBDB.getSqlite();
        // Runs before the null check, so passing null leaves the table empty.
        sqlite.deleteAll(null, AccountBean.class);

        if (newAccountBean != null) {
            JJBDB.getSqlite().insertOrReplace(null, new AccountBean[]{newAccountBean});
        }
    }

    /**
     * @return 最后一次登录的账号，如果为空返回null
     */
    public static AccountBean getLogedinAccount() {
        List<AccountBean> listAccount = JJBDB.getSqlite().select(null, AccountBean.class);

        // An empty table gives null rather than an exception.
        if (listAccount.size() > 0) {
            return listAccount.get(0);
        }

        return null;
    }

    /**
     * 新增账号
     * @param accountBean
     */
    public static void newAccount(AccountBean accountBean) {
        // insertOrReplace overwrites any row that has the same primary key instead of adding a
        // duplicate.
        JJBDB.getSqlite().insertOrReplace(null, new AccountBean[]{accountBean});
    }

    /**
     * 删除账号
     * @param userId
     */
    public static void remove(String userId) {
        JJBDB.getSqlite().deleteById(null, AccountBean.class, userId);
    }


}

/*
 * Singleton wrapper over the system account manager for one account of type ru.galnovan.med.
 * createAccount adds the account, and setUserData and getAccountType write and read key-value user
 * data on the first account of that type. Both data methods return quietly, or return null, when
 * no such account exists, so createAccount has to run first.
 */
package ru.galnovan.med.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import unnamed.ComponentFactory;

public class AccountHelper {
    private Context context;
    /**
     * Holds the first instance created; the context passed to any later getInstance call is
     * ignored.
     */
    private volatile static AccountHelper instance;

    private AccountHelper(Context context) {
        this.context = context;
    }

    public static synchronized AccountHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ComponentFactory.class) {
                if (instance == null) {
                    instance = new AccountHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the user-data value stored under the given key, or null when there is no account or
     * no such key.
     */
    public String getAccountType(String subscriptionKey) {
        AccountManager accountManager = AccountManager.get(this.context);
        Account[] accounts = accountManager.getAccountsByType("ru.galnovan.med");
        if (accounts.length == 0)
            return null;
        return accountManager.getUserData(accounts[0], subscriptionKey);
    }

    public void createAccount() {
        AccountManager accountManager = AccountManager.get(this.context);

        Account account = new Account("Справочник СМП", "ru.galnovan.med");
        // addAccountExplicitly returns false and leaves an existing account as it is, so calls on
        // later launches keep its stored user data.
        accountManager.addAccountExplicitly(account, null, null);
    }

    public void setUserData(String key, String value) {
        AccountManager accountManager = AccountManager.get(this.context);
        Account[] accounts = accountManager.getAccountsByType("ru.galnovan.med");
        if (accounts.length == 0)
            return;
        // A null value, as MedApplication passes to clear keys, makes later reads of that key
        // return null.
        accountManager.setUserData(accounts[0], key, value);
    }
}

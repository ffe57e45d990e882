package com.melretec.ossdk.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the accounts in the preferences of OSApplication.sContext:
 * <ul>
 * <li>the current user (the session; cleared on logout),</li>
 * <li>the login state: the user of the last login, kept after logout for the next login,</li>
 * <li>the saved email accounts and the saved phone accounts of the two login screens,</li>
 * <li>the history of member accounts that the quick login offers,</li>
 * <li>the role that entered the server.</li>
 * </ul>
 * An account is known by its user id: saving it again replaces the old entry and puts it first.
 * The three account lists are kept in memory, so every call hands out the same list instance and
 * a delete shows in a list already on screen.
 */
public final class AccountStore {

    private static final String PREFS_NAME = "fyos_account";
    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_EMAIL_ACCOUNTS = "email_accounts";
    private static final String KEY_PHONE_ACCOUNTS = "phone_accounts";
    private static final String KEY_HISTORY_ACCOUNTS = "history_accounts";
    private static final String KEY_ROLE_INFO = "role_info";

    /** The application the lists below were read for. */
    private static Context loadedFor;
    private static List<UserInfo> emailAccounts;
    private static List<UserInfo> phoneAccounts;
    private static List<UserInfo> historyAccounts;

    private AccountStore() {
    }

    /**
     * Sets the logged-in user; null ends the session.
     */
    public static void setCurrentUser(UserInfo userInfo) {
        write(KEY_CURRENT_USER, userInfo);
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public static UserInfo getCurrentUser() {
        return (UserInfo) read(KEY_CURRENT_USER);
    }

    /**
     * True when a user is logged in with a token.
     */
    public static boolean isLoggedIn() {
        UserInfo userInfo = getCurrentUser();
        // A stored user whose token is null or empty counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    /**
     * Keeps the user of the last login, with its quick-login flag, for the next login.
     */
    public static void saveLoginState(UserInfo userInfo) {
        write(KEY_LOGIN_STATE, userInfo);
    }

    /**
     * The user of the last login (kept after logout), or null when nobody has logged in yet.
     */
    public static UserInfo getUserInfo() {
        // Reads the login state, not the session, so it still returns a user after
        // setCurrentUser(null).
        return (UserInfo) read(KEY_LOGIN_STATE);
    }

    /**
     * Saves an email account for the email login screen.
     */
    public static void saveAccount(UserInfo userInfo) {
        // put works on the in-memory list, so the lists must be loaded first.
        load();
        put(emailAccounts, userInfo, KEY_EMAIL_ACCOUNTS);
    }

    /**
     * The saved email accounts, newest first.
     */
    public static List<UserInfo> getAccountList() {
        load();
        return emailAccounts;
    }

    /**
     * Takes the account out of the saved accounts of both login screens (email and phone).
     */
    public static void deleteLoginUser(UserInfo userInfo) {
        load();
        // Both lists are rewritten, even when the account was in only one of them.
        delete(emailAccounts, userInfo, KEY_EMAIL_ACCOUNTS);
        delete(phoneAccounts, userInfo, KEY_PHONE_ACCOUNTS);
    }

    /**
     * Saves a phone account for the phone login screen.
     */
    public static void savePhoneAccount(UserInfo userInfo) {
        load();
        put(phoneAccounts, userInfo, KEY_PHONE_ACCOUNTS);
    }

    /**
     * The saved phone accounts, newest first.
     */
    public static List<UserInfo> getAllUsers() {
        load();
        return phoneAccounts;
    }

    /**
     * Saves a member account (bound to an email or a phone) in the history.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        load();
        put(historyAccounts, userInfo, KEY_HISTORY_ACCOUNTS);
    }

    /**
     * The history of member accounts, newest first.
     */
    public static List<UserInfo> getAccounts() {
        load();
        return historyAccounts;
    }

    /**
     * The history accounts that still have a token to log in with, as a new list.
     */
    public static List<UserInfo> getValidUsers() {
        load();
        List<UserInfo> valid = new ArrayList<>();
        for (UserInfo userInfo : historyAccounts) {
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                valid.add(userInfo);
            }
        }
        // This is a new list, so removing from it changes neither the history nor the stored
        // value.
        return valid;
    }

    /**
     * Removes the account from the quick-login history only; the email and phone lists keep it.
     */
    public static void deleteHistoryUser(UserInfo userInfo) {
        load();
        delete(historyAccounts, userInfo, KEY_HISTORY_ACCOUNTS);
    }

    /**
     * Replaces the stored role; null removes the entry.
     */
    public static void saveRoleInfo(FyosRoleInfo roleInfo) {
        write(KEY_ROLE_INFO, roleInfo);
    }

    /**
     * The role that last entered the server, or null.
     */
    public static FyosRoleInfo getRoleInfo() {
        return (FyosRoleInfo) read(KEY_ROLE_INFO);
    }

    private static void put(List<UserInfo> list, UserInfo userInfo, String key) {
        // Removing first keeps one entry per account, as UserInfo.equals decides, and lets the
        // saved entry move to the front.
        list.remove(userInfo);
        list.add(0, userInfo);
        // A snapshot of the shared list is written. Later changes to the list reach the
        // preferences only with the next put or delete.
        write(key, new ArrayList<>(list));
    }

    private static void delete(List<UserInfo> list, UserInfo userInfo, String key) {
        // Deleting an account that is not in the list still rewrites the unchanged list.
        list.remove(userInfo);
        write(key, new ArrayList<>(list));
    }

    /**
     * Reads the account lists once for the running application.
     */
    private static void load() {
        // This is an identity check. The lists are read from the preferences the first time, and
        // again whenever OSApplication.sContext is a different object.
        if (loadedFor == OSApplication.sContext) {
            return;
        }
        loadedFor = OSApplication.sContext;
        emailAccounts = readList(KEY_EMAIL_ACCOUNTS);
        phoneAccounts = readList(KEY_PHONE_ACCOUNTS);
        historyAccounts = readList(KEY_HISTORY_ACCOUNTS);
    }

    @SuppressWarnings("unchecked")
    private static List<UserInfo> readList(String key) {
        // An entry that fails to read gives null here and so an empty list, which the next put or
        // delete overwrites.
        List<UserInfo> list = (List<UserInfo>) read(key);
        return list == null ? new ArrayList<UserInfo>() : list;
    }

    private static SharedPreferences prefs() {
        return OSApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the object in Java serialized form, Base64 encoded; null removes the entry.
     */
    private static void write(String key, Serializable value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                // UserInfo, FyosRoleInfo and everything they hold must be Serializable. If their
                // classes change incompatibly, old entries stop reading and read returns null.
                out.writeObject(value);
                out.close();
            } catch (IOException e) {
                // Writing to memory does not fail; a class that cannot be serialized is a bug.
                throw new IllegalStateException(e);
            }
            // NO_WRAP keeps the text on one line; read decodes it with the same flag.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        }
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        editor.apply();
    }

    /**
     * The stored object, or null when there is none or it no longer reads.
     */
    private static Object read(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // An entry whose classes no longer match reads as null, the same as a missing entry.
            return null;
        }
    }
}

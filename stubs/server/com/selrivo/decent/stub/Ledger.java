/*
 * Stand-in for the game's server, used by the tests and the example start. Not part of the SDK.
 */
package com.selrivo.decent.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in server keeps, in memory only: accounts (with guests and the users made
 * by oauth login), oauth links, pay orders with their receipts and role logins. All methods lock
 * the ledger; the records handed out are snapshots.
 */
public final class Ledger {

    /** A user. A guest is made for a device; binding gives it a name and password. */
    public static final class Account {
        public final long userId;
        public final String account;
        public final String password;
        /** The name the guest was made with ("guest" + user id); null for other users. */
        public final String guestName;
        /** The token of the last login. */
        public final String token;

        Account(long userId, String account, String password, String guestName, String token) {
            this.userId = userId;
            this.account = account;
            this.password = password;
            this.guestName = guestName;
            this.token = token;
        }

        Account with(String newAccount, String newPassword, String newToken) {
            return new Account(userId, newAccount, newPassword, guestName, newToken);
        }

        /** A guest whose name and password were set by bind (1708). */
        public boolean isBoundGuest() {
            return guestName != null && !guestName.equals(account);
        }
    }

    /** An oauth (type, token) pair linked to a user. */
    public static final class OAuthLink {
        public final long userId;
        /** oauth_account of the bind (1706), "acct@type"; "" when made by login. */
        public final String oauthAccount;

        OAuthLink(long userId, String oauthAccount) {
            this.userId = userId;
            this.oauthAccount = oauthAccount;
        }
    }

    /** A pay order (1850) and, once committed (1856), its receipt. */
    public static final class Order {
        public final String payNo;
        /** The committed receipt, null before 1856. */
        public final String receipt;

        Order(String payNo, String receipt) {
            this.payNo = payNo;
            this.receipt = receipt;
        }

        public boolean isCommitted() {
            return receipt != null;
        }
    }

    /** A role login report (1960). */
    public static final class RoleLogin {
        public final long userId;
        public final String groupId;
        public final String roleId;
        public final String groupName;
        public final String roleName;

        RoleLogin(long userId, String groupId, String roleId, String groupName, String roleName) {
            this.userId = userId;
            this.groupId = groupId;
            this.roleId = roleId;
            this.groupName = groupName;
            this.roleName = roleName;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001;
    private long nextPayNo = 1;
    private final Map<Long, Account> users = new LinkedHashMap<>();
    private final Map<String, Long> byName = new HashMap<>();
    private final Map<String, Long> guests = new HashMap<>();
    private final Map<String, OAuthLink> links = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<RoleLogin> roleLogins = new ArrayList<>();

    /** 32 random hex digits. */
    public synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    // ---- accounts

    public synchronized Account account(String name) {
        Long id = byName.get(name);
        return id == null ? null : users.get(id);
    }

    public synchronized Account user(long userId) {
        return users.get(userId);
    }

    /** The guest made for this device, or null. */
    public synchronized Account guest(String deviceId) {
        Long id = guests.get(deviceId);
        return id == null ? null : users.get(id);
    }

    /** Makes a user with a fresh token; null when the name is taken. */
    public synchronized Account register(String name, String password) {
        if (byName.containsKey(name)) {
            return null;
        }
        return put(new Account(nextUserId++, name, password, null, newToken()));
    }

    /** The device's guest with a fresh token; made (name from the user id) on its first call. */
    public synchronized Account quickLogin(String deviceId) {
        Account guest = guest(deviceId);
        if (guest == null) {
            long id = nextUserId++;
            String name = "guest" + id;
            guest = new Account(id, name, newToken(), name, null);
            guests.put(deviceId, id);
        }
        return put(guest.with(guest.account, guest.password, newToken()));
    }

    /** Gives a new token to a user; null when the user id is unknown. */
    public synchronized Account relogin(long userId) {
        Account a = users.get(userId);
        return a == null ? null : put(a.with(a.account, a.password, newToken()));
    }

    /** Renames a guest to name/password with a fresh token; null when the name is taken. */
    public synchronized Account bind(Account guest, String name, String password) {
        if (byName.containsKey(name)) {
            return null;
        }
        byName.remove(guest.account);
        return put(guest.with(name, password, newToken()));
    }

    private Account put(Account a) {
        users.put(a.userId, a);
        byName.put(a.account, a.userId);
        return a;
    }

    // ---- oauth links

    private static String linkKey(String type, String token) {
        return type + "\n" + token;
    }

    public synchronized OAuthLink link(String type, String token) {
        return links.get(linkKey(type, token));
    }

    /** Links (type, token) to a user; false when the pair is linked already. */
    public synchronized boolean addLink(String type, String token, long userId,
                                        String oauthAccount) {
        String key = linkKey(type, token);
        if (links.containsKey(key)) {
            return false;
        }
        links.put(key, new OAuthLink(userId, oauthAccount));
        return true;
    }

    /** The user linked to (type, token), with a fresh token; made and linked when none is. */
    public synchronized Account linkedLogin(String type, String token, String namePrefix) {
        OAuthLink link = link(type, token);
        if (link != null) {
            return relogin(link.userId);
        }
        long id = nextUserId++;
        Account a = put(new Account(id, namePrefix + id, newToken(), null, newToken()));
        addLink(type, token, id, "");
        return a;
    }

    // ---- orders and receipts

    /** Stores a new order under a new unique pay_no. */
    public synchronized Order newOrder() {
        String payNo = String.format("SP%010d", nextPayNo++);
        Order o = new Order(payNo, null);
        orders.put(payNo, o);
        return o;
    }

    public synchronized Order order(String payNo) {
        return orders.get(payNo);
    }

    /** Stores the receipt for the order; null when the pay_no is unknown. */
    public synchronized Order commitReceipt(String payNo, String receipt) {
        Order o = orders.get(payNo);
        if (o == null) {
            return null;
        }
        o = new Order(o.payNo, receipt);
        orders.put(payNo, o);
        return o;
    }

    // ---- reports

    public synchronized void addRoleLogin(long userId, String groupId, String roleId,
                                          String groupName, String roleName) {
        roleLogins.add(new RoleLogin(userId, groupId, roleId, groupName, roleName));
    }

    public synchronized List<RoleLogin> roleLogins() {
        return new ArrayList<>(roleLogins);
    }
}

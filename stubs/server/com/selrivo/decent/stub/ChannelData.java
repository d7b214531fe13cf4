/*
 * Stand-in for the game's server, used by the tests and the example start. Not part of the SDK.
 */
package com.selrivo.decent.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The stand-in server's data file, channel-config.properties (stubs/server, on the test class
 * path): the accepted app id, channel params, products, entry server, local-pay switch and the
 * latest client version.
 */
public final class ChannelData {

    public static final String FILE = "channel-config.properties";

    /** One entry of "products"; the fields of 1791's channel_products and channel_products_ext. */
    public static final class Product {
        public final String id;
        public final String name;
        public final String describe;
        public final String currency;
        public final double amount;
        public final double amountUsd;
        public final long coin;
        public final String type;
        public final String discount;
        public final String cpProductId;
        public final String historyDiscount;

        Product(Properties p, String id) {
            String k = "product." + id + ".";
            this.id = id;
            this.name = p.getProperty(k + "name", id);
            this.describe = p.getProperty(k + "describe", "");
            this.currency = p.getProperty(k + "currency", "USD");
            this.amount = Double.parseDouble(p.getProperty(k + "amount", "0"));
            this.amountUsd = Double.parseDouble(p.getProperty(k + "amount_usd", "0"));
            this.coin = Long.parseLong(p.getProperty(k + "coin", "0"));
            this.type = p.getProperty(k + "type", "");
            this.discount = p.getProperty(k + "discount", "0");
            this.cpProductId = p.getProperty(k + "cp_product_id", "");
            this.historyDiscount = p.getProperty(k + "history_discount", "0");
        }
    }

    public final long appId;
    public final String entryIp;
    public final int entryPort;
    public final boolean localPayEnable;
    public final String bbsUrl;
    public final int[] latestVersion;
    public final String patcherUrl;
    /** channel_params, sorted by key. */
    public final Map<String, String> params;
    /** app_langs, sorted by key. */
    public final Map<String, String> appLangs;
    /** Products in the order of the "products" line, by id. */
    public final Map<String, Product> products;

    private ChannelData(Properties p) {
        appId = Long.parseLong(p.getProperty("app_id").trim());
        entryIp = p.getProperty("entryserver_ip", "127.0.0.1");
        entryPort = Integer.parseInt(p.getProperty("entryserver_port", "7050").trim());
        localPayEnable = "1".equals(p.getProperty("local_pay_enable", "0").trim());
        bbsUrl = p.getProperty("bbs_url", "");
        latestVersion = parseVersion(p.getProperty("latest_version", "0.0.0"));
        patcherUrl = p.getProperty("patcher_url", "");
        params = Collections.unmodifiableMap(prefixed(p, "param."));
        appLangs = Collections.unmodifiableMap(prefixed(p, "app_lang."));
        Map<String, Product> list = new LinkedHashMap<>();
        for (String id : p.getProperty("products", "").split(",")) {
            id = id.trim();
            if (!id.isEmpty()) {
                list.put(id, new Product(p, id));
            }
        }
        products = Collections.unmodifiableMap(list);
    }

    /** Reads the data file from the class path. */
    public static ChannelData load() throws IOException {
        InputStream in = ChannelData.class.getClassLoader().getResourceAsStream(FILE);
        if (in == null) {
            throw new IOException(FILE + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Properties p = new Properties();
            p.load(reader);
            return new ChannelData(p);
        }
    }

    /** "1.2.0" gives {1, 2, 0}; missing or non-numeric parts count as 0. */
    public static int[] parseVersion(String text) {
        int[] v = new int[3];
        String[] parts = text.trim().split("\\.");
        for (int i = 0; i < v.length && i < parts.length; i++) {
            try {
                v[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                v[i] = 0;
            }
        }
        return v;
    }

    /** Compares major, minor and revision in turn. */
    public static int compareVersions(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    public List<Product> productList() {
        return new ArrayList<>(products.values());
    }

    private static Map<String, String> prefixed(Properties p, String prefix) {
        Map<String, String> out = new TreeMap<>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                out.put(key.substring(prefix.length()), p.getProperty(key));
            }
        }
        return out;
    }
}

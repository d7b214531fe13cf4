/*
 * Implements an RC4-style stream cipher whose table and two indices persist between update calls,
 * so init must run before update, and again to restart the keystream.
 */
package com.selrivo.decent.utils;

public class Rc4 {

    private byte[] m_sbox = new byte[256];
    private int m_index_i = 0;
    private int m_index_j = 0;

    /**
     * Key bytes come from Md5Utils.md5_bytes, then bytes 7 and 13 are swapped and the result
     * hashed again.
     */
    public void init(String key) {
        byte[] keys = Md5Utils.md5_bytes(key);
        byte temp = keys[7];
        keys[7] = keys[13];
        keys[13] = temp;
        keys = Md5Utils.md5_bytes(keys);
        init(keys);
    }

    public void init(byte[] keys) {
        // An empty key leaves the previous table and indices untouched.
        if (keys.length <= 0)
            return;

        m_index_i = 0;
        m_index_j = 0;

        int rc4_key_len = 256;
        for (int i = 0; i < rc4_key_len; i++) {
            m_sbox[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < rc4_key_len; i++) {
            j = ((j + m_sbox[i] + keys[i % keys.length]) & 0xFF);

            byte tmp = m_sbox[i];
            m_sbox[i] = m_sbox[j];
            m_sbox[j] = tmp;
        }
    }

    public void update(byte[] src, byte[] dst, int length) {
        int in_offset = 0;
        int out_offset = 0;
        while (length-- > 0) {
            m_index_i = (m_index_i + 1) & 0xFF;
            m_index_j = (m_index_j + m_sbox[m_index_i]) & 0xFF;
            byte tmp = m_sbox[m_index_i];
            m_sbox[m_index_i] = m_sbox[m_index_j];
            m_sbox[m_index_j] = tmp;
            int t = (m_sbox[m_index_i] + m_sbox[m_index_j]) & 0xFF;

            // Each byte is read from src before dst is written at the same offset, so both may be
            // one array.
            dst[out_offset++] = (byte) (m_sbox[t] ^ src[in_offset++]);
        }
    }

}

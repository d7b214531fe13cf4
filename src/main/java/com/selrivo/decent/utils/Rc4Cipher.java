/*
 * An RC4 stream cipher. init builds the 256-byte permutation from a key, and update XORs the input
 * with the keystream while advancing i, j and the permutation. State carries across update calls,
 * so decryption needs a fresh init with the same key and the same byte sequence. The String init
 * hashes the key, swaps bytes 7 and 13, and hashes again to get the key bytes.
 */
package com.selrivo.decent.utils;

/**
 * <pre>
 * RC4 加解密算法，对称算法，解密就是调用相同的加密（基于异或）
 * </pre>
 */
public class Rc4Cipher {
    private byte[] m_sbox = new byte[256];
    private int m_index_i = 0;
    private int m_index_j = 0;

    public void init(String key) {
        byte[] temp_bytes = Md5Utils.md5_bytes(key);

        byte temp = temp_bytes[7];
        temp_bytes[7] = temp_bytes[13];
        temp_bytes[13] = temp;

        byte[] key_bytes = Md5Utils.md5_bytes(temp_bytes);
        init(key_bytes);
    }

    public void init(byte[] key_bytes) {

        // An empty key returns before anything is reset, so the previous state stays in use.
        if (key_bytes.length <= 0) {
            return;
        }

        m_index_i = 0;
        m_index_j = 0;
        for (int i = 0; i < 256; i++) {
            m_sbox[i] = (byte) i;
        }

        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + m_sbox[i] + key_bytes[i % key_bytes.length]) & 0xff;
            byte temp = m_sbox[i];
            m_sbox[i] = m_sbox[j];
            m_sbox[j] = temp;
        }
    }

    /**
     * Processes the first length bytes of input, starting at index 0. Input and output may be the
     * same array because each byte is read before it is written.
     */
    public void update(byte[] input, byte[] output, int length) {
        int input_index = 0;
        int output_index = 0;
        int length_count = length;
        while (length_count > 0) {
            m_index_i = (m_index_i + 1) & 0xff;
            m_index_j = (m_index_j + m_sbox[m_index_i]) & 0xff;
            byte temp = m_sbox[m_index_i];
            m_sbox[m_index_i] = m_sbox[m_index_j];
            m_sbox[m_index_j] = temp;

            int t = (m_sbox[m_index_i] + m_sbox[m_index_j]) & 0xff;

            int k = m_sbox[t];

            output[output_index++] = (byte) (input[input_index++] ^ k);

            length_count--;
        }
    }

}

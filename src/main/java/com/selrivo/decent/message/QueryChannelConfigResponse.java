package com.selrivo.decent.message;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Response message 1791 for channel configuration. The body mixes lists, strings, a port and a
 * flag.
 */
public class QueryChannelConfigResponse extends NetMessage {
    public QueryChannelConfigResponse() {
        this.number = 1791;
        this.header = new ResponseHeader();
        this.header.cmdNum = 1791;
        this.body = new QueryChannelConfigRespBody();
    }

    public ResponseHeader header() {
        return (ResponseHeader)this.header;
    }

    public QueryChannelConfigRespBody body() {
        return (QueryChannelConfigRespBody)this.body;
    }

    private static byte[] readField(PacketBuffer buffer, int len) throws Exception {
        byte[] chunk = new byte[Math.min(len, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = len;
        while (remaining > 0) {
            if (remaining < chunk.length) {
                chunk = new byte[remaining];
            }
            buffer.getBytes(chunk);
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }

    /**
     * Each list is sent as a 4-byte count followed by elements, and each element carries its own
     * length prefix.
     */
    public class QueryChannelConfigRespBody implements MessageBody {
        public List<KeyValue> channel_params = new ArrayList<>();
        public List<ChannelProduct> channel_products = new ArrayList<>();
        public String entryserver_ip;
        public int entryserver_port;
        public List<KeyValue> app_langs = new ArrayList<>();
        public String bbs_url;
        public boolean is_enable;
        public List<ChannelProductExt> channel_products_ext = new ArrayList<>();

        public QueryChannelConfigRespBody() {
        }

        public int readBytes(PacketBuffer buffer) {
            try {
                int pos = 0;
                int total_len = (int)buffer.getUnsignedInt();
                if (4 == total_len) {
                    return 4;
                }
                 pos += 4;
                int size = (int)buffer.getUnsignedInt();
                pos += 4;
                // Clearing first keeps a reused body from appending to the lists of an earlier
                // decode.
                this.channel_params.clear();

                int len;
                // len is used as the loop index here and as a string length further down.
                for(len = 0; len < size; ++len) {
                    this.channel_params.add(new KeyValue());
                    int total_len_1 = this.channel_params.get(len).readBytes(buffer);
                    // One failing element fails the whole body and leaves the list partly filled.
                    if (total_len_1 == -1) {
                        return -1;
                    }

                    pos += total_len_1;
                }
                // A count and its elements form one unit, so the body may only end between units.
                if (pos == total_len) {
                    return pos;
                }
                size = (int)buffer.getUnsignedInt();
                pos += 4;
                this.channel_products.clear();

                for(len = 0; len < size; ++len) {
                    this.channel_products.add(new ChannelProduct());
                    int total_len_1 = this.channel_products.get(len).readBytes(buffer);
                    if (total_len_1 == -1) {
                        return -1;
                    }

                    pos += total_len_1;
                }
                if (pos == total_len) {
                    return pos;
                }
                 len = (int)buffer.getUnsignedInt();
                this.entryserver_ip = "";
                if (len > 0) {
                    byte[] buf = readField(buffer, len);
                    this.entryserver_ip = new String(buf);
                    pos += len;
                }

                pos += 4;
                if (pos == total_len) {
                    return pos;
                }
                // The port is an unsigned 16-bit value, 0 to 65535, held in an int.
                this.entryserver_port = buffer.getUnsignedShort();
                pos += 2;
                if (pos == total_len) {
                    return pos;
                }
                size = (int)buffer.getUnsignedInt();
                pos += 4;
                this.app_langs.clear();

                for(len = 0; len < size; ++len) {
                    this.app_langs.add(new KeyValue());
                    int total_len_1 = this.app_langs.get(len).readBytes(buffer);
                    if (total_len_1 == -1) {
                        return -1;
                    }

                    pos += total_len_1;
                }
                if (pos == total_len) {
                    return pos;
                }
                len = (int)buffer.getUnsignedInt();
                this.bbs_url = "";
                if (len > 0) {
                    byte[] buf = readField(buffer, len);
                    this.bbs_url = new String(buf);
                    pos += len;
                }

                pos += 4;
                if (pos == total_len) {
                    return pos;
                }
                // The flag takes one byte on the wire.
                this.is_enable = buffer.getBoolean();
                ++pos;
                if (pos == total_len) {
                    return pos;
                }
                size = (int)buffer.getUnsignedInt();
                pos += 4;
                this.channel_products_ext.clear();

                for(len = 0; len < size; ++len) {
                    this.channel_products_ext.add(new ChannelProductExt());
                    int total_len_1 = this.channel_products_ext.get(len).readBytes(buffer);
                    if (total_len_1 == -1) {
                        return -1;
                    }

                    pos += total_len_1;
                }
                if (pos == total_len) {
                    return pos;
                }
                // Having read past the declared length means the body and its fields disagree, so
                // decoding fails.
                if (pos > total_len) {
                    return -1;
                }
                // skip trailing fields not known to this version
                buffer.resetPosition(buffer.position() + total_len - pos);
                return total_len;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        public int writeBytes(PacketBuffer buffer) {
            try {
                int pos1 = buffer.position();
                buffer.putInt(0);
                int pos = 4;
                // Counts are taken from the lists as they are now, so the lists must not change
                // while writing.
                buffer.putUnsignedInt(this.channel_params.size());
                pos += 4;

                int len;
                int total_len;
                for(len = 0; len < this.channel_params.size(); ++len) {
                    total_len = this.channel_params.get(len).writeBytes(buffer);
                    if (total_len == -1) {
                        return -1;
                    }

                    pos += total_len;
                }
                buffer.putUnsignedInt(this.channel_products.size());
                pos += 4;

                for(len = 0; len < this.channel_products.size(); ++len) {
                    total_len = this.channel_products.get(len).writeBytes(buffer);
                    if (total_len == -1) {
                        return -1;
                    }

                    pos += total_len;
                }
                byte[] bytes = this.entryserver_ip.getBytes();
                buffer.putUnsignedInt(bytes.length);
                buffer.putBytes(bytes);
                pos += bytes.length + 4;
                // The cast to short keeps ports up to 65535 as their unsigned bit pattern.
                buffer.putUnsignedShort((short)this.entryserver_port);
                pos += 2;
                buffer.putUnsignedInt(this.app_langs.size());
                pos += 4;

                for(len = 0; len < this.app_langs.size(); ++len) {
                    total_len = this.app_langs.get(len).writeBytes(buffer);
                    if (total_len == -1) {
                        return -1;
                    }

                    pos += total_len;
                }
                bytes = this.bbs_url.getBytes();
                buffer.putUnsignedInt(bytes.length);
                buffer.putBytes(bytes);
                pos += bytes.length + 4;
                buffer.putBoolean(this.is_enable);
                ++pos;
                buffer.putUnsignedInt(this.channel_products_ext.size());
                pos += 4;

                for(len = 0; len < this.channel_products_ext.size(); ++len) {
                    total_len = this.channel_products_ext.get(len).writeBytes(buffer);
                    if (total_len == -1) {
                        return -1;
                    }

                    pos += total_len;
                }
                // back-fill the length prefix
                int pos2 = buffer.position();
                buffer.resetPosition(pos1);
                buffer.putUnsignedInt(pos);
                buffer.resetPosition(pos2);
                return pos;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
}

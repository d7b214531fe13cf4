package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class QueryChannelConfigResp extends InternalSpy
{
    public QueryChannelConfigResp()
    {
        number = 1791;
        header = new IdiomLimp();
        header.cmdNum = 1791;
        body = new QueryChannelConfigRespBody();
    }

    public IdiomLimp header(){ return (IdiomLimp)header;}
    public QueryChannelConfigRespBody body(){return (QueryChannelConfigRespBody)body;}

    public class QueryChannelConfigRespBody implements WireBody {
        public List<KeyValueInfo> channel_params = new ArrayList<>();
        public List<ChannelProductInfo> channel_products = new ArrayList<>();
        public String entryserver_ip;
        public int entryserver_port;
        public List<KeyValueInfo> app_langs = new ArrayList<>();
        public String bbs_url;
        public boolean is_enable;
        public List<InstructInteraction> channel_products_ext = new ArrayList<>();
        @Override
        public int readBytes(WireBuffer buffer) {
            try {
                int start = (int)buffer.getUnsignedInt();//读取大小，4 字节
                if (4 == start) { // 空数据
                    return 4;
                }
                int readed = 4; // 已读大小字段
                int val = (int) buffer.getUnsignedInt();
                readed += 4;
                channel_params.clear();
                KeyValueInfo param;
                for (int i = 0; i < val; ++i) {
                    param = new KeyValueInfo();
                    channel_params.add(param);
                    int len = param.readBytes(buffer);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                val = (int) buffer.getUnsignedInt();
                readed += 4;
                channel_products.clear();
                ChannelProductInfo product;
                for (int i = 0; i < val; ++i) {
                    product = new ChannelProductInfo();
                    channel_products.add(product);
                    int len = product.readBytes(buffer);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                val = (int) buffer.getUnsignedInt();
                readed += 4;
                entryserver_ip = "";
                if (val > 0) {
                    byte[] name = new byte[val];
                    buffer.getBytes(name);
                    entryserver_ip = new String(name);
                    readed += val;
                }
                if (readed == start)
                    return readed;
                entryserver_port = buffer.getUnsignedShort();
                readed += 2;
                if (readed == start)
                    return readed;
                val = (int) buffer.getUnsignedInt();
                readed += 4;
                app_langs.clear();
                KeyValueInfo lang;
                for (int i = 0; i < val; ++i) {
                    lang = new KeyValueInfo();
                    app_langs.add(lang);
                    int len = lang.readBytes(buffer);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                val = (int) buffer.getUnsignedInt();
                readed += 4;
                bbs_url = "";
                if (val > 0) {
                    byte[] name = new byte[val];
                    buffer.getBytes(name);
                    bbs_url = new String(name);
                    readed += val;
                }
                if (readed == start)
                    return readed;
                is_enable = buffer.getBoolean();
                readed += 1;
                if (readed == start)
                    return readed;
                val = (int) buffer.getUnsignedInt();
                readed += 4;
                channel_products_ext.clear();
                InstructInteraction name;
                for (int i = 0; i < val; ++i) {
                    name = new InstructInteraction();
                    channel_products_ext.add(name);
                    int len = name.readBytes(buffer);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                if (readed > start) return -1;
                else {  // 有未知的新字段，跳过
                    int dis = buffer.position() + start - readed;
                    buffer.resetPosition(dis);
                    return start;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int writeBytes(WireBuffer buffer) {
            try {
                int pos = buffer.position();
                buffer.putInt(0); // 占位函数 4 为了后面再根据实际的大小去填充大小
                int start = 4;
                buffer.putUnsignedInt(channel_params.size());
                start += 4;
                for (int i = 0; i < channel_params.size(); ++i) {
                    int len = channel_params.get(i).writeBytes(buffer);
                    if (len == -1) return -1;
                    start += len;
                }
                buffer.putUnsignedInt(channel_products.size());
                start += 4;
                for (int i = 0; i < channel_products.size(); ++i) {
                    int len = channel_products.get(i).writeBytes(buffer);
                    if (len == -1) return -1;
                    start += len;
                }
                byte[] name = entryserver_ip.getBytes();
                buffer.putUnsignedInt(name.length);
                buffer.putBytes(name);
                start += name.length + 4;
                buffer.putUnsignedShort((short)entryserver_port);
                buffer.putUnsignedInt(app_langs.size());
                start += 2 + 4;
                for (int i = 0; i < app_langs.size(); ++i) {
                    int len = app_langs.get(i).writeBytes(buffer);
                    if (len == -1) return -1;
                    start += len;
                }
                byte[] bbs = bbs_url.getBytes();
                buffer.putUnsignedInt(bbs.length);
                buffer.putBytes(bbs);
                start += bbs.length + 4;
                buffer.putBoolean(is_enable);
                start += 1;
                buffer.putUnsignedInt(channel_products_ext.size());
                start += 4;
                for (int i = 0; i < channel_products_ext.size(); ++i) {
                    int len = channel_products_ext.get(i).writeBytes(buffer);
                    if (len == -1) return -1;
                    start += len;
                }
                int cur = buffer.position(); // 回填大小
                buffer.resetPosition(pos);
                buffer.putUnsignedInt(start);
                buffer.resetPosition(cur);
                return start;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}

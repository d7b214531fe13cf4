package com.selrivo.decent.message;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeProgressive extends InternalSpy
{
    public AuthorizeProgressive()
    {
        number = 1791;
        header = new IdiomLimp();
        header.cmdNum = 1791;
        body = new QueryChannelConfigRespBody();
    }

    public IdiomLimp header(){ return (IdiomLimp)header;}
    public QueryChannelConfigRespBody body(){return (QueryChannelConfigRespBody)body;}

    public class QueryChannelConfigRespBody implements SquadaProgressive {
        public List<ArteryLubricate> channel_params = new ArrayList<>();
        public List<CasualPremier> channel_products = new ArrayList<>();
        public String entryserver_ip;
        public int entryserver_port;
        public List<ArteryLubricate> app_langs = new ArrayList<>();
        public String bbs_url;
        public boolean is_enable;
        public List<InstructInteraction> channel_products_ext = new ArrayList<>();
        @Override
        public int readBytes(ClutchInternal parcel) {
            try {
                int start = (int)parcel.getUnsignedInt();//读取大小，4 字节
                if (4 == start) { // 空数据
                    return 4;
                }
                int readed = 4; // 已读大小字段
                int val = (int) parcel.getUnsignedInt();
                readed += 4;
                channel_params.clear();
                ArteryLubricate param;
                for (int i = 0; i < val; ++i) {
                    param = new ArteryLubricate();
                    channel_params.add(param);
                    int len = param.readBytes(parcel);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                val = (int) parcel.getUnsignedInt();
                readed += 4;
                channel_products.clear();
                CasualPremier product;
                for (int i = 0; i < val; ++i) {
                    product = new CasualPremier();
                    channel_products.add(product);
                    int len = product.readBytes(parcel);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                val = (int) parcel.getUnsignedInt();
                readed += 4;
                entryserver_ip = "";
                if (val > 0) {
                    byte[] name = new byte[val];
                    parcel.getBytes(name);
                    entryserver_ip = new String(name);
                    readed += val;
                }
                if (readed == start)
                    return readed;
                entryserver_port = parcel.getUnsignedShort();
                readed += 2;
                if (readed == start)
                    return readed;
                val = (int) parcel.getUnsignedInt();
                readed += 4;
                app_langs.clear();
                ArteryLubricate lang;
                for (int i = 0; i < val; ++i) {
                    lang = new ArteryLubricate();
                    app_langs.add(lang);
                    int len = lang.readBytes(parcel);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                val = (int) parcel.getUnsignedInt();
                readed += 4;
                bbs_url = "";
                if (val > 0) {
                    byte[] name = new byte[val];
                    parcel.getBytes(name);
                    bbs_url = new String(name);
                    readed += val;
                }
                if (readed == start)
                    return readed;
                is_enable = parcel.getBoolean();
                readed += 1;
                if (readed == start)
                    return readed;
                val = (int) parcel.getUnsignedInt();
                readed += 4;
                channel_products_ext.clear();
                InstructInteraction name;
                for (int i = 0; i < val; ++i) {
                    name = new InstructInteraction();
                    channel_products_ext.add(name);
                    int len = name.readBytes(parcel);
                    if (len == -1) return -1;
                    readed += len;
                }
                if (readed == start)
                    return readed;
                if (readed > start) return -1;
                else {  // 有未知的新字段，跳过
                    int dis = parcel.position() + start - readed;
                    parcel.resetPosition(dis);
                    return start;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int writeBytes(ClutchInternal parcel) {
            try {
                int pos = parcel.position();
                parcel.putInt(0); // 占位函数 4 为了后面再根据实际的大小去填充大小
                int start = 4;
                parcel.putUnsignedInt(channel_params.size());
                start += 4;
                for (int i = 0; i < channel_params.size(); ++i) {
                    int len = channel_params.get(i).writeBytes(parcel);
                    if (len == -1) return -1;
                    start += len;
                }
                parcel.putUnsignedInt(channel_products.size());
                start += 4;
                for (int i = 0; i < channel_products.size(); ++i) {
                    int len = channel_products.get(i).writeBytes(parcel);
                    if (len == -1) return -1;
                    start += len;
                }
                byte[] name = entryserver_ip.getBytes();
                parcel.putUnsignedInt(name.length);
                parcel.putBytes(name);
                start += name.length + 4;
                parcel.putUnsignedShort((short)entryserver_port);
                parcel.putUnsignedInt(app_langs.size());
                start += 2 + 4;
                for (int i = 0; i < app_langs.size(); ++i) {
                    int len = app_langs.get(i).writeBytes(parcel);
                    if (len == -1) return -1;
                    start += len;
                }
                byte[] bbs = bbs_url.getBytes();
                parcel.putUnsignedInt(bbs.length);
                parcel.putBytes(bbs);
                start += bbs.length + 4;
                parcel.putBoolean(is_enable);
                start += 1;
                parcel.putUnsignedInt(channel_products_ext.size());
                start += 4;
                for (int i = 0; i < channel_products_ext.size(); ++i) {
                    int len = channel_products_ext.get(i).writeBytes(parcel);
                    if (len == -1) return -1;
                    start += len;
                }
                int cur = parcel.position(); // 回填大小
                parcel.resetPosition(pos);
                parcel.putUnsignedInt(start);
                parcel.resetPosition(cur);
                return start;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }
}

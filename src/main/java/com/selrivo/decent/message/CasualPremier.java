package com.selrivo.decent.message;

public class CasualPremier implements SquadaProgressive {
    public String id;
    public String name;
    public String describe;
    public String currency;
    public double amount;
    public double amount_usd;
    public long coin;
    public String type;
    public String discount;
    @Override
    public int readBytes(ClutchInternal parcel) {
        try {
            int start = (int) parcel.getUnsignedInt();//读取大小，4 字节
            if (4 == start) { // 空数据
                return 4;
            }
            int start_read = 4;
            int read_val = (int) parcel.getUnsignedInt();
            id = "";
            byte[] t_id;
            if (read_val > 0) {
                t_id = new byte[read_val];
                parcel.getBytes(t_id);
                id = new String(t_id);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;

            read_val = (int)parcel.getUnsignedInt();
            name = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                parcel.getBytes(t_book);
                name = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)parcel.getUnsignedInt();
            describe = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                parcel.getBytes(t_book);
                describe = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)parcel.getUnsignedInt();
            currency = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                parcel.getBytes(t_book);
                currency = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            amount = parcel.getDouble();
            start_read += 8;
            if(start_read == start) return start_read;
            amount_usd = parcel.getDouble();
            start_read += 8;
            if(start_read == start) return start_read;
            coin = parcel.getUnsignedInt();
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)parcel.getUnsignedInt();
            type = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                parcel.getBytes(t_book);
                type = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)parcel.getUnsignedInt();
            discount = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                parcel.getBytes(t_book);
                discount = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read > start) return -1;
            // Bytes past discount are skipped.
            parcel.resetPosition(parcel.position() + start - start_read);
            return start;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int writeBytes(ClutchInternal parcel) {
        try
        {
            int pos = parcel.position();
            parcel.putInt(0); //填充大小
            int start = 0;
            start += 4;
            byte[] bytes = id.getBytes();
            parcel.putUnsignedInt(bytes.length);
            parcel.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = name.getBytes();
            parcel.putUnsignedInt(bytes.length);
            parcel.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = describe.getBytes();
            parcel.putUnsignedInt(bytes.length);
            parcel.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = currency.getBytes();
            parcel.putUnsignedInt(bytes.length);
            parcel.putBytes(bytes);
            start += 4 + bytes.length;
            parcel.putDouble(amount);
            start += 8;
            parcel.putDouble(amount_usd);
            start += 8;
            parcel.putUnsignedInt(coin);
            start += 4;
            bytes = type.getBytes();
            parcel.putUnsignedInt(bytes.length);
            parcel.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = discount.getBytes();
            parcel.putUnsignedInt(bytes.length);
            parcel.putBytes(bytes);
            start += 4 + bytes.length;
            int cur = parcel.position();
            parcel.resetPosition(pos);
            parcel.putUnsignedInt(start);
            parcel.resetPosition(cur);
            return start;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }
}

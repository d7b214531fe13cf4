package com.selrivo.decent.message;

public class ChannelProductInfo implements WireBody {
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
    public int readBytes(WireBuffer buffer) {
        try {
            int start = (int) buffer.getUnsignedInt();//读取大小，4 字节
            if (4 == start) { // 空数据
                return 4;
            }
            int start_read = 4;
            int read_val = (int) buffer.getUnsignedInt();
            id = "";
            byte[] t_id;
            if (read_val > 0) {
                t_id = new byte[read_val];
                buffer.getBytes(t_id);
                id = new String(t_id);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;

            read_val = (int)buffer.getUnsignedInt();
            name = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                buffer.getBytes(t_book);
                name = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)buffer.getUnsignedInt();
            describe = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                buffer.getBytes(t_book);
                describe = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)buffer.getUnsignedInt();
            currency = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                buffer.getBytes(t_book);
                currency = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            amount = buffer.getDouble();
            start_read += 8;
            if(start_read == start) return start_read;
            amount_usd = buffer.getDouble();
            start_read += 8;
            if(start_read == start) return start_read;
            coin = buffer.getUnsignedInt();
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)buffer.getUnsignedInt();
            type = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                buffer.getBytes(t_book);
                type = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read == start) return start_read;
            read_val = (int)buffer.getUnsignedInt();
            discount = "";
            if(read_val > 0)
            {
                byte[] t_book = new byte[read_val];
                buffer.getBytes(t_book);
                discount = new String(t_book);
                start_read += read_val;
            }
            start_read += 4;
            if(start_read > start) return -1;
            // Bytes past discount are skipped.
            buffer.resetPosition(buffer.position() + start - start_read);
            return start;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int writeBytes(WireBuffer buffer) {
        try
        {
            int pos = buffer.position();
            buffer.putInt(0); //填充大小
            int start = 0;
            start += 4;
            byte[] bytes = id.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = name.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = describe.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = currency.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            start += 4 + bytes.length;
            buffer.putDouble(amount);
            start += 8;
            buffer.putDouble(amount_usd);
            start += 8;
            buffer.putUnsignedInt(coin);
            start += 4;
            bytes = type.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            start += 4 + bytes.length;
            bytes = discount.getBytes();
            buffer.putUnsignedInt(bytes.length);
            buffer.putBytes(bytes);
            start += 4 + bytes.length;
            int cur = buffer.position();
            buffer.resetPosition(pos);
            buffer.putUnsignedInt(start);
            buffer.resetPosition(cur);
            return start;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }
}

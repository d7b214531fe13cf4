package com.selrivo.decent.message;

/**
 * Growable byte array with a single position shared by reads and writes. The byte order defaults
 * to big-endian.
 */
public class PacketBuffer {
    /**
     * Default length of <code>buf</code>
     */
    private static final int DEFAULT_BUFFER_LEN = 256;

    /**
     * Buffer store data.
     */
    private byte[] buf = null;


    /**
     * Position of next byte should be got / set in buf
     */
    private int position = 0;


    /**
     * Times of buffer growing.
     */
    private float factor = 0.75f;

    /**
     * Bytes order store in buffer
     */
    private String order = "BIG_ENDIAN";

    /**
     * Creates a byteBuffer instance ,then buffer size to {@code capacity}.
     *
     * @param capacity  Buffer length
     * @param factor    Buffer growing times.
     */
    public PacketBuffer(int capacity, float factor) {
        // The factor sets how much grow adds, as a fraction of the current length. With 256 and
        // 0.75, the array grows by 192 bytes.
        this.buf = new byte[capacity];
        this.position = 0;
        this.factor = factor;
        this.order = "BIG_ENDIAN";
    }

    /**
     * Creates a bytebuffer instance ,then buffer order to {@code order}.
     *
     * @param capacity  Buffer length
     * @param factor    Buffer growing times.
     * @param order     Bytes order
     */
    public PacketBuffer(int capacity, float factor, String order) {
        this.buf = new byte[capacity];
        this.position = 0;
        this.factor = factor;
        this.order = order;
    }

    /**
     * Creates a bytebuffer instance ,then buffer order to {@code order}.
     *
     * @param capacity  Buffer length
     * @param order     Bytes order
     */
    public PacketBuffer(int capacity, String order) {
        this.buf = new byte[capacity];
        this.position = 0;
        this.factor = 0.75f;
        this.order = order;
    }

    /**
     * Default constructor , creates a bytebuffer of 256 in length.
     */
    public PacketBuffer() {
        this(DEFAULT_BUFFER_LEN, 0.75f);
    }

    /**
     * Constructor , creates a bytebuffer of 256 in length.
     */
    public PacketBuffer(String order) {
        this(DEFAULT_BUFFER_LEN, 0.75f, order);
    }


    /**
     * Creates a bytebuffer instance according to length
     *
     * @param capacity Buffer length
     */
    public PacketBuffer(int capacity) {
        this(capacity, 0.75f);
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        if (!"BIG_ENDIAN".equals(order) && !"LITTLE_ENDIAN".equals(order)) {
            throw new IllegalArgumentException("PacketBuffer.order is invalid !");
        }
        this.order = order;
    }

    /**
     * Return buffer capacity.
     *
     * @return Bytebuffer sized for current instance
     */
    public int capacity() {
        // This is the array length, not the amount written. After grow it exceeds the written
        // data, and readers measure against it.
        return buf.length;
    }

    /**
     * Return byteBuffer's position
     *
     * @return
     */
    public int position() {
        return this.position;
    }

    /**
     * Rest position to 0.
     */
    public void resetPosition() {
        this.position = 0;
    }

    /**
     * Set position to {@code position}.
     *
     * @param position Expect position
     */
    public void resetPosition(int position) {
        // Message bodies use this to jump back, overwrite a length field, and then restore the end
        // position.
        this.position = position;
    }

    /**
     * Return next byte read from buffer.
     *
     * @return Next byte
     */
    private byte readByte() {
        if (this.position >= this.buf.length) {
            new IllegalArgumentException(
                    "PacketBuffer.index.outOfBounds !");
        }
        // Public readers call checkAvailable before this, so reads stay inside the array.
        this.position = this.position + 1;
        return this.buf[this.position - 1];
    }


    /**
     * Get the corresponding bits into bytes[] from buf in terms of length from current position.
     * Let position move {@code length} bit when getting finished.
     *
     * @param val    Object be filled up.
     * @param length Bytes length copied.
     */
    private void readBytes(byte[] val, int length) {
        // A zero length is rejected, which is why message bodies read a string only when its
        // length is above 0.
        if (length <= 0) {
            throw new IllegalArgumentException("PacketBuffer.get.length is invalid !");
        } else {
            if (val.length < length) {
                throw new IllegalArgumentException("PacketBuffer.get.length is invalid !");
            }

            checkAvailable(length);

            System.arraycopy(this.buf, this.position, val, 0, length);
            this.position = this.position + length;
        }
    }


    /**
     * Check enough bits to read from this buffer
     *
     * @param num
     */
    private void checkAvailable(int num) {
        // Availability is measured against the whole array, not against the last written position.
        if ((this.buf.length - this.position) < num) {
            throw new IllegalArgumentException("PacketBuffer.index.outOfBounds !");
        }
    }


    /**
     * Grow buffer according to parameter {@code num}.
     *
     * @param num Last byte's expect length.
     */
    private void grow(int num) {
        byte[] tempBuf = this.buf;
        // Example: length 256, position 256, factor 0.75. A need of 100 grows the array to 448. A
        // need of 300 does not fit in 192, so it grows to exactly 556.
        int growLength = (int) (tempBuf.length * this.factor);

        if (growLength >= num) {
            this.buf = new byte[tempBuf.length + growLength];
        } else {
            this.buf = new byte[tempBuf.length + num];
        }

        // Only bytes before the position are copied. Anything written past the position before
        // growing is dropped.
        System.arraycopy(tempBuf, 0, this.buf, 0, this.position);
    }


    /**
     * Get buf.length bytes from buffer, fill in <code>buf</code>
     *
     * @param buf
     */
    public void getBytes(byte[] buf) {
        this.readBytes(buf, buf.length);
    }

    /**
     * Get length of bytes from buffer, convert to byte[length], fill in <code>buf</code>
     *
     * @param buf
     * @param length
     */
    public void getBytes(byte[] buf, int length) {
        this.readBytes(buf, length);
    }

    /**
     * Get 1 byte from buffer, convert to Boolean
     *
     * @return
     */
    public boolean getBoolean() {
        checkAvailable(1);
        byte nNumber = this.readByte();
        boolean bResult = false;
        if (nNumber == 1) {
            bResult = true;
        }

        return bResult;
    }

    /**
     * Get 1 byte from buffer, convert to Byte
     *
     * @return
     */
    public byte getByte() {
        checkAvailable(1);
        return this.readByte();
    }


    /**
     * Get 1 byte from buffer, convert to unsigned byte
     *
     * @return Number of this byte, returned by a short.
     */
    public short getUnsignedByte() {
        checkAvailable(1);
        // L byte convert to int, return short.
        return (short) (this.readByte() & 0xFF);
    }

    /**
     * Get 2 byte formt buffer, convert to short
     *
     * @return Number of this 2 byte, return by a short.
     */
    public short getShort() {
        checkAvailable(2);

        int nValue = 0;
        if ("LITTLE_ENDIAN".equals(this.order)) {
            // The low byte is masked and the high byte keeps its sign. The cast then yields a
            // signed 16-bit value.
            nValue = (this.readByte() & 0xFF) +
                    (this.readByte() << 8);
        } else {
            nValue = (this.readByte() << 8) +
                    (this.readByte() & 0xFF);
        }
        return (short) (nValue);
    }

    /**
     * Get 2 byte formt buffer, convert to unsigned short
     *
     * @return Number of this 2 byte, return by an int.
     */
    public int getUnsignedShort() {
        checkAvailable(2);

        int nValue = 0;
        if ("LITTLE_ENDIAN".equals(this.order)) {
            nValue = (this.readByte() & 0xFF);
            nValue = nValue | ((this.readByte() & 0xFF) << 8);
        } else {
            // Both bytes are masked, so the result stays within 0..65535.
            nValue = ((this.readByte() & 0xFF) << 8);
            nValue = nValue | (this.readByte() & 0xFF);
        }
        return nValue;


    }

    /**
     * Get 4 byte formt buffer, convert to int
     *
     * @return Number of this 4 byte, return by an int.
     */
    public int getInt() {
        checkAvailable(4);

        int nValue = 0;

        if ("LITTLE_ENDIAN".equals(this.order)) {
            // Only the top byte is left unmasked, so it alone supplies the sign.
            nValue = ((this.readByte() & 0xFF)) +
                    ((this.readByte() & 0xFF) << 8) +
                    ((this.readByte() & 0xFF) << 16) +
                    (this.readByte() << 24);
        } else {
            nValue = (this.readByte() << 24) +
                    ((this.readByte() & 0xFF) << 16) +
                    ((this.readByte() & 0xFF) << 8) +
                    (this.readByte() & 0xFF);
        }

        return (nValue);
    }

    /**
     * Get 4 byte formt buffer, convert to unsigned int
     *
     * @return Number of this 4 byte, return by a long.
     */
    public long getUnsignedInt() {
        checkAvailable(4);

        int nValue = 0;

        if ("LITTLE_ENDIAN".equals(this.order)) {
            nValue = (this.readByte() & 0xFF);
            nValue = nValue | ((this.readByte() & 0xFF) << 8);
            nValue = nValue | ((this.readByte() & 0xFF) << 16);
            nValue = nValue | ((this.readByte() & 0xFF) << 24);
        } else {
            nValue = ((this.readByte() & 0xFF) << 24);
            nValue = nValue | ((this.readByte() & 0xFF) << 16);
            nValue = nValue | ((this.readByte() & 0xFF) << 8);
            nValue = nValue | (this.readByte() & 0xFF);
        }


        // convert int to long;
        return (0xFFFFFFFFL & nValue);
    }

    /**
     * Get 8 byte formt buffer, convert to long
     *
     * @return Number of this 8 byte, return by a long.
     */
    public long getLong() {
        checkAvailable(8);

        long nValue = 0;

        if ("LITTLE_ENDIAN".equals(this.order)) {
            // Bytes shifted by 24 or more use long masks. An int shifted by 24 can set the int
            // sign bit and then sign-extend into the upper 32 bits.
            nValue = (this.readByte() & 0xFF) +
                    ((this.readByte() & 0xFF) << 8) +
                    ((this.readByte() & 0xFF) << 16) +
                    ((this.readByte() & 0xFFL) << 24) +
                    ((this.readByte() & 0xFFL) << 32) +
                    ((this.readByte() & 0xFFL) << 40) +
                    ((this.readByte() & 0xFFL) << 48) +
                    ((long) this.readByte() << 56);

        } else {
            nValue = ((long) this.readByte() << 56) +
                    ((this.readByte() & 0xFFL) << 48) +
                    ((this.readByte() & 0xFFL) << 40) +
                    ((this.readByte() & 0xFFL) << 32) +
                    ((this.readByte() & 0xFFL) << 24) +
                    ((this.readByte() & 0xFF) << 16) +
                    ((this.readByte() & 0xFF) << 8) +
                    (this.readByte() & 0xFF);
        }

        return (nValue);
    }


    /**
     * Get 8 byte formt buffer, convert to double
     *
     * @return Number of this 8 byte, return by a double.
     */
    public double getDouble() {
        return (Double.longBitsToDouble(getLong()));
    }



    /**
     * Append boolean value into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putBoolean(boolean value) {
        byte nNumber = 0;
        if (value == true) {
            nNumber = 1;
        }

        append(nNumber);
    }

    /**
     * Append one byte vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putByte(byte value) {

        append(value);
    }


    /**
     * Append byte array value into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putBytes(byte[] value) {
        append(value);
    }


    /**
     * Append one unsigned byte vale into bytebuffer.
     *
     * @param value
     */
    public void putUnsignedByte(short value) {

        // Only the low 8 bits are kept, so 300 is written as 44.
        append((byte) (value & 0xFF));
    }

    /**
     * Append one short vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putShort(short value) {
        if ("LITTLE_ENDIAN".equals(order)) {
            append((byte) value);
            append((byte) (value >> 8));
        } else {
            append((byte) (value >> 8));
            append((byte) value);
        }
    }


    /**
     * Append one unsigned short vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putUnsignedShort(int value) {
        if ("LITTLE_ENDIAN".equals(order)) {
            append((byte) (value & 0xFF));
            // Only the low 16 bits of value are written.
            append((byte) ((value & 0xFF00) >> 8));
        } else {
            append((byte) ((value & 0xFF00) >> 8));
            append((byte) (value & 0xFF));
        }
    }


    /**
     * Append one int vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putInt(int value) {
        if ("LITTLE_ENDIAN".equals(order)) {
            append((byte) value);
            append((byte) (value >> 8));
            append((byte) (value >> 16));
            append((byte) (value >> 24));
        } else {
            append((byte) (value >> 24));
            append((byte) (value >> 16));
            append((byte) (value >> 8));
            append((byte) value);
        }
    }


    /**
     * Append one unsigned int vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putUnsignedInt(long value) {
        if ("LITTLE_ENDIAN".equals(order)) {
            append((byte) (0xFF & value));
            append((byte) ((0xFF00 & value) >> 8));
            append((byte) ((0xFF0000 & value) >> 16));
            // Only the low 32 bits are written. The value 0x100000005 is stored as 5.
            append((byte) ((0xFF000000 & value) >> 24));
        } else {
            append((byte) ((0xFF000000 & value) >> 24));
            append((byte) ((0xFF0000 & value) >> 16));
            append((byte) ((0xFF00 & value) >> 8));
            append((byte) (0xFF & value));
        }
    }


    /**
     * Append one long vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putLong(long value) {
        if ("LITTLE_ENDIAN".equals(order)) {
            append((byte) (value));
            append((byte) (value >> 8));
            append((byte) (value >> 16));
            append((byte) (value >> 24));

            append((byte) (value >> 32));
            append((byte) (value >> 40));
            append((byte) (value >> 48));
            append((byte) (value >> 56));
        } else {
            append((byte) (value >> 56));
            append((byte) (value >> 48));
            append((byte) (value >> 40));
            append((byte) (value >> 32));

            append((byte) (value >> 24));
            append((byte) (value >> 16));
            append((byte) (value >> 8));
            append((byte) (value));
        }
    }


    /**
     * Append one double vale into bytebuffer.
     *
     * @param value Number to put into buf
     */
    public void putDouble(double value) {
        this.putLong(Double.doubleToLongBits(value));
    }

    /**
     * Append a byte after the last.
     *
     * @param b Appended byte.
     */
    public void append(byte b) {
        // When the array is full, grow makes room for at least one byte before the write.
        if (this.position == this.buf.length) {
            grow(1);
        }
        this.buf[this.position++] = b;
    }

    /**
     * Append byte array after the last.
     *
     * @param byt Appended byte array.
     */
    public void append(byte[] byt) {
        if (byt == null) {
            throw new IllegalArgumentException("bytes is null");
        }

        append(byt, 0, byt.length);
    }

    /**
     * Append byte array after the last in the range of [pos, pos + length).
     *
     * @param byt    appended byte array.
     * @param pos    Offset which start appending in byt.
     * @param length Number of byte appended to current bytebuffer.
     */
    public void append(byte[] byt, int pos, int length) {
        if (byt == null) {
            throw new IllegalArgumentException(
                    "bytes is null");
        }

        if (pos > byt.length || pos < 0) {
            throw new IllegalArgumentException("PacketBuffer.append.pos is invalid !");
        }

        if ((length > byt.length) || (length < 0)) {
            throw new IllegalArgumentException(
                    "PacketBuffer.append.length is invalid !");
        }

        // Grow by the shortfall and retry. grow always leaves at least position + length bytes, so
        // the second call copies without growing again.
        if (this.position + length > this.buf.length) {
            grow((this.position + length) - this.buf.length);
            this.append(byt, pos, length);
        } else {
            System.arraycopy(byt, pos, this.buf, this.position, length);
            this.position += length;
        }
    }

    /**
     * Get 1 byte at fixed position from bytebuffer.
     *
     * @param index     Start position in which getting value.
     * @return Got byte value.
     */
    public byte getByteAt(int index) {
        return this.buf[index];
    }

    /**
     * Get bytes in setting length from bytebuffer.
     *
     * @param index     Start position in which getting value.
     * @param length    Length expected returned.
     * @return Got byte array.
     */
    public byte[] getBytesAt(int index, int length) {
        byte[] returnByte = new byte[length];

        System.arraycopy(this.buf, index, returnByte, 0, length);

        return returnByte;
    }


    /**
     * Get bytes in setting length from bytebuffer.
     *
     * @param index         Start position in which getting value.
     * @param destByte      Byte array getted into.
     * @param destPos       Start position of <code>destByte</code>.
     * @param length        Length expected getted.
     */
    public void getBytesAt(int index, byte[] destByte, int destPos, int length) {
        if (destByte == null) {
            throw new IllegalArgumentException(
                    "PacketBuffer.getBytesAt.destByte.null");
        } else {
            // Only the written range [0, position) can be read this way.
            if (index > this.position) {
                throw new IllegalArgumentException(
                        "PacketBuffer.index.outOfBounds");
            } else if ((index + length) > this.position) {
                throw new IllegalArgumentException(
                        "PacketBuffer.index.outOfBounds");
            } else {
                System.arraycopy(this.buf, index, destByte, destPos,
                        length);
            }
        }
    }


    /**
     * Get bytes from bytebuffer.
     *
     * @param index     Start position in which getting value.
     * @param destByte  Byte array getted into.
     */
    public void getBytesAt(int index, byte[] destByte) {
        if (destByte == null) {
            throw new IllegalArgumentException(
                    "PacketBuffer.getBytesAt.destByte.null");
        } else {
            if ((index + destByte.length) > this.position) {
                throw new IllegalArgumentException(
                        "PacketBuffer.index.outOfBounds");
            } else {
                System.arraycopy(this.buf, index, destByte, 0,
                        destByte.length);
            }
        }
    }


    /**
     * Replace old byte with fixed new bye in specified position of bytebuffer.
     *
     * @param index     目的缓冲位置
     * @param byteValue 源缓冲值
     */
    public void setByteAt(int index, byte byteValue) {

        this.buf[index] = byteValue;

    }

    /**
     * Replace old byte with fixed new bye in specified position of bytebuffer.
     *
     * @param index      Destination position
     * @param sourceByte Source byte.
     * @param srcPos     <code>sourceByte</code> position in which start get value out.
     * @param length     Copy length.
     */
    public void setBytesAt(int index, byte[] sourceByte, int srcPos, int length) {
        if (sourceByte == null) {
            throw new IllegalArgumentException(
                    "PacketBuffer.sourceByte.null");
        } else {
            // Writes may only overwrite bytes below the position. This method never extends the
            // data.
            if ((index < 0) || (index > this.buf.length)) {
                throw new IllegalArgumentException(
                        "PacketBuffer.index.outOfBounds");
            } else if ((index + length) > this.position) {
                throw new IllegalArgumentException(
                        "PacketBuffer.index.outOfBounds");
            } else {
                for (int n = 0; n < length; n++) {
                    this.buf[index + n] = sourceByte[srcPos + n];
                }
            }
        }
    }

    /**
     * Replace old bytes with fixed new byte array in specified position of bytebuffer.
     *
     * @param index      目的缓冲位置.
     * @param sourceByte 源对象数组.
     */
    public void setBytesAt(int index, byte[] sourceByte) {
        if (sourceByte == null) {
            throw new IllegalArgumentException(
                    "PacketBuffer.sourceByte.null");
        }
        this.setBytesAt(index, sourceByte, 0, sourceByte.length);
    }


    /**
     * Remove one byte.
     *
     * @param fromIndex
     */
    public void remove(int fromIndex) {
        this.remove(fromIndex, 1);
    }


    /**
     * Remove {@code length} bytes starting at {@code fromIndex}.
     *
     * @param fromIndex
     * @param length
     *
     */
    public void remove(int fromIndex, int length) {
        if (fromIndex >= position()) {
            throw new IllegalArgumentException(
                    "fromIndex >= buffer's position!");
        }
        if (fromIndex < 0) {
            throw new IllegalArgumentException("fromIndex < 0!");
        }
        if (length <= 0) {
            throw new IllegalArgumentException("length <= 0");
        }

        // The new array is exactly position - length long, so the next append will grow it.
        // Example: position 10 with remove(3, 2) leaves 8 bytes, and bytes 5..9 move to 3..7.
        byte[] tmp = new byte[position() - length];
        System.arraycopy(this.buf, 0, tmp, 0, fromIndex);
        System.arraycopy(this.buf, fromIndex + length, tmp, fromIndex, tmp.length - fromIndex);
        this.position -= length;
        this.buf = tmp;
    }


    /**
     * A byte array represent bytes buffered.
     *
     * @return Buffered bytes.
     */
    public byte[] toBytes() {
        // This copies only the written range, so the caller's array is independent of later
        // writes.
        byte[] buf = new byte[this.position];
        System.arraycopy(this.buf, 0, buf, 0, buf.length);

        return buf;
    }

    /**
     * Clean the byte array buffered.
     * It just make position 0 ,and the bytes before position will cover by new appending bytes.
     *
     */
    public void clear() {
        // Old bytes are not zeroed. They stay in the array until appends overwrite them.
        this.position = 0;
    }


    /**
     * A string represent bytes buffered.
     * Convert bytes to hex separated by spaces, with an extra gap after every 8 bytes and a newline after every 16.
     *
     * @return Formatted bytes, or null if the buffer is empty
     */
    public String toHexString() {

        byte[] buf = this.toBytes();

        StringBuffer bufs = new StringBuffer();

        if (buf != null && buf.length > 0) {
            for (int i = 0; i < buf.length; i++) {
                String k = Integer.toHexString(buf[i] & 0xFF);

                // A leading zero keeps every byte two digits wide, so 0x0A prints as "0a".
                if (k.length() < 2) {
                    bufs.append(0);
                }

                bufs.append(k);
                bufs.append(" ");

                // Both checks count the bytes written so far: the extra gap follows the 8th byte
                // of each row, and a newline follows the 16th.
                if ((i + 1) % 8 == 0) {
                    if ((i + 1) % 16 != 0) {
                        bufs.append("  ");
                    }
                }

                if ((i + 1) % 16 == 0) {
                    bufs.append("\n");
                }
            }

            return bufs.toString();
        }

        return null;
    }



}

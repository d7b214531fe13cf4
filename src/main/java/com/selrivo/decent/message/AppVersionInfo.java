/*
 * Serializes an app id, a language, a channel, a three-part version and an extra string to and
 * from a WireBuffer in a size-prefixed layout. Every encoding starts with a 4-byte unsigned total
 * size that counts itself, followed by the fields in a fixed order. Each string is a 4-byte length
 * followed by its raw bytes. readBytes stops at whichever field boundary matches the declared
 * size, so a shorter encoding that carries only the leading fields still parses. writeBytes
 * reserves the size slot first and fills it in once the whole body has been written.
 */
package com.selrivo.decent.message;

public class AppVersionInfo implements WireBody {

    public long app_id;
    public String app_lang;
    public String channel;
    public short major_version;
    public short minor_version;
    public short revision_version;
    public String ext;

    @Override
    public int readBytes(WireBuffer buffer) {
        // Running count of bytes consumed, including the 4-byte size field; it is compared with
        // bodySize after each field.
        long position;
        try
        {
            position = buffer.getUnsignedInt();
            int bodySize = (int)position;

            // A size of 4 means only the size field was sent; every field keeps whatever value it
            // already had.
            if (4 == bodySize)
                return bodySize;

            app_id = buffer.getUnsignedInt();
            position = 4;
            position += 4;

            if (position == bodySize)
                return (int)position;

            int incLen = (int)buffer.getUnsignedInt();
            app_lang = "";
            if (incLen > 0)
            {
                byte [] tmpByte = new byte[incLen];
                buffer.getBytes(tmpByte);
                // Decoded with the platform default charset, which matches the getBytes calls in
                // writeBytes.
                app_lang = new String(tmpByte);
                position += incLen;
            }

            // The 4-byte length prefix is counted after the string bytes, so a zero-length string
            // still advances position by 4.
            position += 4;
            if (position == bodySize)
                return (int)position;

            incLen = (int)buffer.getUnsignedInt();
            channel = "";
            if (incLen > 0)
            {
                byte [] tmpByte = new byte[incLen];
                buffer.getBytes(tmpByte);
                channel = new String(tmpByte);
                position += incLen;
            }

            position += 4;
            if (position == bodySize)
                return (int)position;

            // Each version part is one unsigned byte widened into a short, so its range is 0 to
            // 255.
            major_version = buffer.getUnsignedByte();
            ++position;
            if (position == bodySize)
                return (int)position;

            minor_version = buffer.getUnsignedByte();
            ++position;
            if (position == bodySize)
                return (int)position;

            revision_version = buffer.getUnsignedByte();
            ++position;
            if (position == bodySize)
                return (int)position;

            incLen = (int)buffer.getUnsignedInt();
            ext = "";
            if (incLen > 0)
            {
                byte [] tmpByte = new byte[incLen];
                buffer.getBytes(tmpByte);
                ext = new String(tmpByte);
                position += incLen;
            }

            position += 4;
        }
        catch (Exception e) {
            e.printStackTrace();
            // -1 tells the enclosing reader that an exception occurred while reading this body.
            return -1;
        }

        return (int)position;
    }

    @Override
    public int writeBytes(WireBuffer buffer)
    {
        try
        {
            // Remembered so that the size slot at this offset can be overwritten once the body
            // length is known.
            int startPos = buffer.position();
            // bodySize includes the 4-byte size slot; the 8 added below covers that slot together
            // with app_id.
            int bodySize = 0;

            // app_id
            buffer.putInt(0);
            buffer.putUnsignedInt(app_id);

            // Every string field must be non-null here, because getBytes on null throws and the
            // catch then returns -1.
            byte[] tmpBytes = app_lang.getBytes();
            buffer.putUnsignedInt(tmpBytes.length);
            buffer.putBytes(tmpBytes);

            // Example: with app_lang "zh", channel "" and ext "", the total is 8+2+4 = 14, then 18
            // after channel, then 18+3+4 = 25, which is the same count readBytes arrives at.
            bodySize += 8 + tmpBytes.length + 4;

            tmpBytes = channel.getBytes();
            buffer.putUnsignedInt(tmpBytes.length);
            buffer.putBytes(tmpBytes);
            bodySize += tmpBytes.length + 4;

            // major_version
            buffer.putUnsignedByte(major_version);

            // minor_version
            buffer.putUnsignedByte(minor_version);

            // revision_version
            buffer.putUnsignedByte(revision_version);

            // ext
            tmpBytes = ext.getBytes();
            buffer.putUnsignedInt(tmpBytes.length);
            buffer.putBytes(tmpBytes);
            // The 3 covers the three version bytes and the 4 covers the ext length prefix.
            bodySize += 3 + 4 + tmpBytes.length;

            int tmpPos = buffer.position();
            // Moves back to the reserved slot, writes the real size, then returns to the end so
            // that later writes follow this body.
            buffer.resetPosition(startPos);
            buffer.putUnsignedInt(bodySize);
            buffer.resetPosition(tmpPos);

            return bodySize;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }
}

package com.selrivo.decent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selrivo.decent.message.KeyValueInfo;
import com.selrivo.decent.message.QuickRegisterResponse;
import com.selrivo.decent.message.QueryPayNoStatusResponse;
import com.selrivo.decent.message.ChannelProductInfo;
import com.selrivo.decent.message.BindResponse;
import com.selrivo.decent.message.WireBuffer;
import com.selrivo.decent.message.PacketBuffer;
import com.selrivo.decent.message.QueryPayNoStatusRequest;
import com.selrivo.decent.message.UserVerifyResponse;
import com.selrivo.decent.message.CpGroupInfo;
import com.selrivo.decent.message.ChannelProduct;
import com.selrivo.decent.message.LoginRequest;
import com.selrivo.decent.message.CommitReceiptRequest;
import com.selrivo.decent.message.MessageBody;
import com.selrivo.decent.message.ResponseHeader;
import com.selrivo.decent.message.ClientDeviceInfo;
import com.selrivo.decent.message.VersionInfo;
import com.selrivo.decent.message.WireBody;
import com.selrivo.decent.utils.Rc4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;

import org.junit.Test;

/** The frame and cipher that ServerConnection puts every request of net/ApiClient through. */
public class WireFrameTest {

    private static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void requestIsFramedLittleEndianWithItsLengths() {
        // The pay-no status query (1860) that a Google Play pay sends.
        QueryPayNoStatusRequest request = new QueryPayNoStatusRequest();
        request.body().app_id = 1001;
        request.body().pay_no = "P1";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(38, request.writeBytes(out));
        assertEquals(new BigInteger(1, hex("26000000 44070000 00000000 00000000 00000000 00000000"
                + " 0e000000 e9030000 02000000 5031")), new BigInteger(1, out.toByteArray()));
    }

    @Test
    public void responseBodyIsReadOnlyWhenTheResultIsZero() {
        QueryPayNoStatusResponse ok = new QueryPayNoStatusResponse();
        ok.readBytes(new ByteArrayInputStream(hex("1e000000 45070000 00000000 00000000 00000000"
                + " 0a000000 02000000 6f6b")));
        assertEquals("ok", ok.body().status);

        QueryPayNoStatusResponse failed = new QueryPayNoStatusResponse();
        failed.readBytes(new ByteArrayInputStream(hex("14000000 45070000 00000000 00000000 f1030000")));
        assertEquals(1009, ((ResponseHeader) failed.header()).cmdResult);
        assertNull(failed.body().status);
    }

    @Test
    public void requestWithASequenceNumberStillCarriesItsBody() {
        QueryPayNoStatusRequest request = new QueryPayNoStatusRequest();
        request.header().cmdSeq = 7;
        request.body().app_id = 1001;
        request.body().pay_no = "P1";
        assertEquals(38, request.writeBytes(new ByteArrayOutputStream()));
    }

    @Test
    public void buffersTakeAnOrderNameMadeAtRunTimeAndGrowFromOneByte() {
        PacketBuffer limp = new PacketBuffer(1, new String("LITTLE_ENDIAN"));
        limp.putBytes(new byte[] {1, 2});
        limp.putInt(3);
        assertEquals(new BigInteger(1, hex("0102 03000000")), new BigInteger(1, limp.toBytes()));
        limp.setOrder(new String("BIG_ENDIAN"));

        WireBuffer clutch = new WireBuffer(1, new String("LITTLE_ENDIAN"));
        clutch.putBytes(new byte[] {1, 2});
        clutch.putInt(3);
        assertEquals(new BigInteger(1, hex("0102 03000000")), new BigInteger(1, clutch.toBytes()));
        clutch.setOrder(new String("BIG_ENDIAN"));
    }

    /** Sets every String field of a body, and of the bodies it holds, to "s". */
    private static <T> T filled(T body) throws Exception {
        for (Field f : body.getClass().getFields()) {
            if (f.getType() == String.class) {
                f.set(body, "s");
            } else if (MessageBody.class.isAssignableFrom(f.getType())) {
                filled(f.get(body));
            }
        }
        return body;
    }

    /** Writes a body, declares 4 bytes more and adds them: the reader returns the declared size and ends after them. */
    private static void assertAddedFieldSkipped(MessageBody written, MessageBody read) {
        PacketBuffer buffer = new PacketBuffer(512, "LITTLE_ENDIAN");
        int size = written.writeBytes(buffer) + 4;
        buffer.putInt(42);
        buffer.resetPosition();
        buffer.putUnsignedInt(size);
        buffer.resetPosition();
        assertEquals(written.getClass().getName(), size, read.readBytes(buffer));
        assertEquals(written.getClass().getName(), size, buffer.position());
    }

    private static void assertAddedFieldSkipped(WireBody written, WireBody read) {
        WireBuffer buffer = new WireBuffer(512, "LITTLE_ENDIAN");
        int size = written.writeBytes(buffer) + 4;
        buffer.putInt(42);
        buffer.resetPosition();
        buffer.putUnsignedInt(size);
        buffer.resetPosition();
        assertEquals(written.getClass().getName(), size, read.readBytes(buffer));
        assertEquals(written.getClass().getName(), size, buffer.position());
    }

    @Test
    public void bodiesWithAnAddedFieldAreSkippedWhole() throws Exception {
        assertAddedFieldSkipped(filled(new KeyValueInfo()), new KeyValueInfo());
        assertAddedFieldSkipped(filled(new ChannelProductInfo()), new ChannelProductInfo());
        assertAddedFieldSkipped(filled(new BindResponse().body()), new BindResponse().body());
        assertAddedFieldSkipped(filled(new UserVerifyResponse().body()), new UserVerifyResponse().body());
        assertAddedFieldSkipped(filled(new ChannelProduct()), new ChannelProduct());
        assertAddedFieldSkipped(filled(new LoginRequest().body()), new LoginRequest().body());
        assertAddedFieldSkipped(filled(new CommitReceiptRequest().body()), new CommitReceiptRequest().body());
        assertAddedFieldSkipped(filled(new ClientDeviceInfo()), new ClientDeviceInfo());
        assertAddedFieldSkipped(filled(new VersionInfo()), new VersionInfo());
        assertAddedFieldSkipped(filled(new QuickRegisterResponse().body()), new QuickRegisterResponse().body());
        assertAddedFieldSkipped(filled(new CpGroupInfo()), new CpGroupInfo());
    }

    @Test
    public void cipherKeyIsTheTwiceHashedServerKey() {
        Rc4 out = new Rc4();
        out.init("YOUR_SERVER_KEY");
        byte[] zeros = new byte[8];
        byte[] stream = new byte[8];
        out.update(zeros, stream, 8);
        assertEquals(new BigInteger(1, hex("8c7c25965b3331f7")), new BigInteger(1, stream));
    }
}

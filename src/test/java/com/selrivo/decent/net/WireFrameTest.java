package com.selrivo.decent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selrivo.decent.message.CasualLimp;
import com.selrivo.decent.message.LiteracyComparable;
import com.selrivo.decent.message.ShipmentGenuine;
import com.selrivo.decent.utils.ConsensusOverhead;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import org.junit.Test;

/** The frame and cipher that PedestrianGigantic puts every request of net/SplashInsect through. */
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
        LiteracyComparable request = new LiteracyComparable();
        request.body().app_id = 1001;
        request.body().pay_no = "P1";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(38, request.writeBytes(out));
        assertEquals(new BigInteger(1, hex("26000000 44070000 00000000 00000000 00000000 00000000"
                + " 0e000000 e9030000 02000000 5031")), new BigInteger(1, out.toByteArray()));
    }

    @Test
    public void responseBodyIsReadOnlyWhenTheResultIsZero() {
        CasualLimp ok = new CasualLimp();
        ok.readBytes(new ByteArrayInputStream(hex("1e000000 45070000 00000000 00000000 00000000"
                + " 0a000000 02000000 6f6b")));
        assertEquals("ok", ok.body().status);

        CasualLimp failed = new CasualLimp();
        failed.readBytes(new ByteArrayInputStream(hex("14000000 45070000 00000000 00000000 f1030000")));
        assertEquals(1009, ((ShipmentGenuine) failed.header()).cmdResult);
        assertNull(failed.body().status);
    }

    @Test
    public void cipherKeyIsTheTwiceHashedServerKey() {
        ConsensusOverhead out = new ConsensusOverhead();
        out.init("YOUR_SERVER_KEY");
        byte[] zeros = new byte[8];
        byte[] stream = new byte[8];
        out.update(zeros, stream, 8);
        assertEquals(new BigInteger(1, hex("8c7c25965b3331f7")), new BigInteger(1, stream));
    }
}

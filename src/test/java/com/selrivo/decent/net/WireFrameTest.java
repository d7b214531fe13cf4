package com.selrivo.decent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selrivo.decent.message.ConsensusPedestrian;
import com.selrivo.decent.message.OverheadProgressive;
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
        ConsensusPedestrian request = new ConsensusPedestrian();
        request.body().pay_no = "P1";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(34, request.writeBytes(out));
        assertEquals(new BigInteger(1, hex("22000000 de070000 00000000 00000000 00000000 00000000"
                + " 0a000000 02000000 5031")), new BigInteger(1, out.toByteArray()));
    }

    @Test
    public void responseBodyIsReadOnlyWhenTheResultIsZero() {
        OverheadProgressive ok = new OverheadProgressive();
        ok.readBytes(new ByteArrayInputStream(hex("1e000000 df070000 00000000 00000000 00000000"
                + " 0a000000 02000000 6f6b")));
        assertEquals("ok", ok.body().status);

        OverheadProgressive failed = new OverheadProgressive();
        failed.readBytes(new ByteArrayInputStream(hex("14000000 df070000 00000000 00000000 f1030000")));
        assertEquals(1009, ((ShipmentGenuine) failed.header()).cmdResult);
        assertNull(failed.body().status);
    }

    @Test
    public void cipherKeyIsTheTwiceHashedServerKeyAndDecryptsItself() {
        ConsensusOverhead out = new ConsensusOverhead();
        out.init("YOUR_SERVER_KEY");
        byte[] zeros = new byte[8];
        byte[] stream = new byte[8];
        out.update(zeros, stream, 8);
        assertEquals(new BigInteger(1, hex("8c7c25965b3331f7")), new BigInteger(1, stream));

        byte[] frame = hex("1e000000 df070000 00000000 00000000 00000000");
        byte[] sealed = new byte[frame.length];
        ConsensusOverhead writer = new ConsensusOverhead();
        writer.init("YOUR_SERVER_KEY");
        writer.update(frame, sealed, frame.length);
        ConsensusOverhead reader = new ConsensusOverhead();
        reader.init("YOUR_SERVER_KEY");
        reader.update(sealed, sealed, sealed.length);
        assertEquals(new BigInteger(1, frame), new BigInteger(1, sealed));
    }
}

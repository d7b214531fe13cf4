package com.selrivo.decent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selrivo.decent.message.ArteryLubricate;
import com.selrivo.decent.message.AuthorizeBiography;
import com.selrivo.decent.message.CasualLimp;
import com.selrivo.decent.message.CasualPremier;
import com.selrivo.decent.message.CellarPremier;
import com.selrivo.decent.message.ClutchInternal;
import com.selrivo.decent.message.LimpCasual;
import com.selrivo.decent.message.LiteracyComparable;
import com.selrivo.decent.message.LureInstruct;
import com.selrivo.decent.message.OverheadArtery;
import com.selrivo.decent.message.OverheadProceedings;
import com.selrivo.decent.message.OverheadRecipe;
import com.selrivo.decent.message.PedestrianSentiment;
import com.selrivo.decent.message.RectifyLure;
import com.selrivo.decent.message.ShipmentGenuine;
import com.selrivo.decent.message.ShipmentSpy;
import com.selrivo.decent.message.SplashProgressive;
import com.selrivo.decent.message.SquadaProgressive;
import com.selrivo.decent.utils.Rc4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;

import org.junit.Test;

/** The frame and cipher that ServerConnection puts every request of net/RegisterFragment through. */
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
    public void requestWithASequenceNumberStillCarriesItsBody() {
        LiteracyComparable request = new LiteracyComparable();
        request.header().cmdSeq = 7;
        request.body().app_id = 1001;
        request.body().pay_no = "P1";
        assertEquals(38, request.writeBytes(new ByteArrayOutputStream()));
    }

    @Test
    public void buffersTakeAnOrderNameMadeAtRunTimeAndGrowFromOneByte() {
        LimpCasual limp = new LimpCasual(1, new String("LITTLE_ENDIAN"));
        limp.putBytes(new byte[] {1, 2});
        limp.putInt(3);
        assertEquals(new BigInteger(1, hex("0102 03000000")), new BigInteger(1, limp.toBytes()));
        limp.setOrder(new String("BIG_ENDIAN"));

        ClutchInternal clutch = new ClutchInternal(1, new String("LITTLE_ENDIAN"));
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
            } else if (RectifyLure.class.isAssignableFrom(f.getType())) {
                filled(f.get(body));
            }
        }
        return body;
    }

    /** Writes a body, declares 4 bytes more and adds them: the reader returns the declared size and ends after them. */
    private static void assertAddedFieldSkipped(RectifyLure written, RectifyLure read) {
        LimpCasual buffer = new LimpCasual(512, "LITTLE_ENDIAN");
        int size = written.writeBytes(buffer) + 4;
        buffer.putInt(42);
        buffer.resetPosition();
        buffer.putUnsignedInt(size);
        buffer.resetPosition();
        assertEquals(written.getClass().getName(), size, read.readBytes(buffer));
        assertEquals(written.getClass().getName(), size, buffer.position());
    }

    private static void assertAddedFieldSkipped(SquadaProgressive written, SquadaProgressive read) {
        ClutchInternal buffer = new ClutchInternal(512, "LITTLE_ENDIAN");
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
        assertAddedFieldSkipped(filled(new ArteryLubricate()), new ArteryLubricate());
        assertAddedFieldSkipped(filled(new CasualPremier()), new CasualPremier());
        assertAddedFieldSkipped(filled(new CellarPremier().body()), new CellarPremier().body());
        assertAddedFieldSkipped(filled(new LureInstruct().body()), new LureInstruct().body());
        assertAddedFieldSkipped(filled(new OverheadProceedings()), new OverheadProceedings());
        assertAddedFieldSkipped(filled(new OverheadRecipe().body()), new OverheadRecipe().body());
        assertAddedFieldSkipped(filled(new PedestrianSentiment().body()), new PedestrianSentiment().body());
        assertAddedFieldSkipped(filled(new ShipmentSpy()), new ShipmentSpy());
        assertAddedFieldSkipped(filled(new SplashProgressive()), new SplashProgressive());
        assertAddedFieldSkipped(filled(new AuthorizeBiography().body()), new AuthorizeBiography().body());
        assertAddedFieldSkipped(filled(new OverheadArtery()), new OverheadArtery());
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

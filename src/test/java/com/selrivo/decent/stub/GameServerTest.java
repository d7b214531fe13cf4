package com.selrivo.decent.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selrivo.decent.message.CasualComparable;
import com.selrivo.decent.message.ConsensusPedestrian;
import com.selrivo.decent.message.GiganticSquada;
import com.selrivo.decent.message.IdiomSpy;
import com.selrivo.decent.message.LubricateShipment;
import com.selrivo.decent.message.LurePremier;
import com.selrivo.decent.message.OverheadProceedings;
import com.selrivo.decent.message.OverheadProgressive;
import com.selrivo.decent.message.OverheadRecipe;
import com.selrivo.decent.message.PedestrianSentiment;
import com.selrivo.decent.message.ProgressiveProceedings;
import com.selrivo.decent.message.ShipmentGenuine;
import com.selrivo.decent.message.SplashProgressive;
import com.selrivo.decent.message.SplashShipment;
import com.selrivo.decent.message.SpyBiography;
import com.selrivo.decent.message.SpyPedestrian;
import com.selrivo.decent.message.LimpConsensus;
import com.selrivo.decent.message.BiographyInteraction;
import com.selrivo.decent.utils.ConsensusOverhead;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server answered through the SDK's own request and response classes. */
public class GameServerTest {

    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
    }

    /**
     * The steps of net/PedestrianGigantic.call (which is still left out of the build, see the
     * pom's excludes): one connection to server.vendor-two.example:7050, RC4 each way.
     */
    private static int call(ProgressiveProceedings request, ProgressiveProceedings response)
            throws Exception {
        try (Socket socket = new Socket("server.vendor-two.example", GameServer.TCP_PORT)) {
            ConsensusOverhead out = new ConsensusOverhead();
            out.init("YOUR_SERVER_KEY");
            ConsensusOverhead in = new ConsensusOverhead();
            in.init("YOUR_SERVER_KEY");
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            int length = request.writeBytes(o);
            assertTrue("request writes", length > 0);
            byte[] data = o.toByteArray();
            out.update(data, data, length);
            socket.getOutputStream().write(data);
            DataInputStream i = new DataInputStream(socket.getInputStream());
            byte[] prefix = new byte[4];
            i.readFully(prefix);
            in.update(prefix, prefix, 4);
            int total = (prefix[0] & 255) | (prefix[1] & 255) << 8;
            byte[] rest = new byte[total - 4];
            i.readFully(rest);
            in.update(rest, rest, rest.length);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(prefix);
            frame.write(rest);
            response.readBytes(new ByteArrayInputStream(frame.toByteArray()));
            return ((ShipmentGenuine) response.header()).cmdResult;
        }
    }

    private static CasualComparable device(String id) {
        CasualComparable d = new CasualComparable();
        d.device_id = id;
        d.locale = "en_US";
        d.language = "en";
        d.model = "test";
        d.os = "android";
        d.imei = d.ip = d.mac = d.idfa = "";
        return d;
    }

    private static SplashProgressive version(long appId) {
        SplashProgressive v = new SplashProgressive();
        v.app_id = appId;
        v.app_lang = "en";
        v.channel = "test";
        v.ext = "";
        return v;
    }

    private static long register(String account, String password) throws Exception {
        SpyBiography request = new SpyBiography();
        request.body().account = URLEncoder.encode(account, "UTF-8");
        request.body().password = URLEncoder.encode(password, "UTF-8");
        request.body().auth_key = "A";
        request.body().device_info = device("dev-register");
        request.body().version_info = version(1001);
        GiganticSquada response = new GiganticSquada();
        assertEquals(0, call(request, response));
        return response.body().user_id;
    }

    private static LubricateShipment login(String account, String password) throws Exception {
        OverheadRecipe request = new OverheadRecipe();
        request.body().account = URLEncoder.encode(account, "UTF-8");
        request.body().password = URLEncoder.encode(password, "UTF-8");
        request.body().auth_key = "A";
        request.body().device_info = device("dev-login");
        request.body().version_info = version(1001);
        LubricateShipment response = new LubricateShipment();
        call(request, response);
        return response;
    }

    @Test
    public void loginChecksTheRegisteredPassword() throws Exception {
        long userId = register("login user", "secret&1");

        LubricateShipment ok = login("login user", "secret&1");
        assertEquals(0, ok.header().cmdResult);
        assertEquals(userId, ok.body().user_id);
        assertEquals("login user", ok.body().user_account);
        assertEquals(32, ok.body().token.length());
        assertNotEquals(ok.body().token, login("login user", "secret&1").body().token);

        assertEquals(Commands.XA_INVALID_PASSWD, login("login user", "wrong").header().cmdResult);
        assertEquals(Commands.XA_NOT_FOUND_ACCOUNT, login("nobody", "x").header().cmdResult);
    }

    private static String payNoStatus(String payNo) throws Exception {
        ConsensusPedestrian request = new ConsensusPedestrian();
        request.body().pay_no = payNo;
        OverheadProgressive response = new OverheadProgressive();
        assertEquals(0, call(request, response));
        return response.body().status;
    }

    @Test
    public void payNoSettlesOnceItsReceiptIsCommitted() throws Exception {
        long userId = register("pay user", "pw");
        IdiomSpy order = new IdiomSpy();
        order.body().user_id = userId;
        order.body().receipt = order.body().pay_no = order.body().cp_ext = "";
        order.body().pay_channel = "googleplay";
        order.body().product_id = "decent_gem_300";
        order.body().auth_key = "A";
        order.body().device_info = device("dev-pay");
        order.body().version_info = version(1001);
        order.body().cp_role_id = "r1";
        order.body().cp_group_id = "g1";
        order.body().channel_user_id = "";
        order.body().product_quantity = 1;
        BiographyInteraction ordered = new BiographyInteraction();
        assertEquals(0, call(order, ordered));
        String payNo = ordered.body().pay_no;
        assertEquals(10, ordered.body().discount);
        assertEquals("fail", payNoStatus(payNo));

        PedestrianSentiment commit = new PedestrianSentiment();
        commit.body().pay_no = payNo;
        commit.body().receipt = "receipt-data";
        commit.body().pay_channel = "googleplay";
        commit.body().auth_key = "A";
        commit.body().device_info = device("dev-pay");
        commit.body().version_info = version(1001);
        assertEquals(0, call(commit, new LimpConsensus()));
        assertEquals("success", payNoStatus(payNo));
        assertEquals("receipt-data", server.order(payNo).receipt);

        order.body().product_id = "not_listed";
        assertEquals(Commands.XI_INVALID_ARG, call(order, new BiographyInteraction()));
    }

    private static int channelConfig(long appId, SplashShipment response) throws Exception {
        LurePremier request = new LurePremier();
        request.body().auth_key = "A";
        request.body().device_info = device("dev-config");
        request.body().version_info = version(appId);
        request.body().code = "";
        return call(request, response);
    }

    @Test
    public void channelConfigSendsTheDataFilesProductsAndParams() throws Exception {
        SplashShipment response = new SplashShipment();
        assertEquals(0, channelConfig(1001, response));
        List<String> ids = new ArrayList<>();
        for (OverheadProceedings p : response.body().channel_products) {
            ids.add(p.id);
        }
        assertEquals(new ArrayList<>(server.data().products.keySet()), ids);
        Map<String, String> params = new HashMap<>();
        for (SpyPedestrian kv : response.body().channel_params) {
            params.put(kv.key, kv.value);
        }
        assertEquals(server.data().params, params);
        assertEquals("0", params.get("isReview"));
        assertEquals("127.0.0.1", response.body().entryserver_ip);
        assertEquals(7050, response.body().entryserver_port);

        assertEquals(Commands.XI_NOT_FOUND_APP, channelConfig(2, new SplashShipment()));
    }
}

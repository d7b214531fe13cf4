/*
 * Stand-in for the game's server, used by the tests and the example start. Not part of the SDK.
 */
package com.selrivo.decent.stub;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game's server, on 127.0.0.1 only: the binary protocol of net/ApiClient on
 * TCP 7050 (one request per connection, closed after the reply; see {@link Frame} and
 * {@link Commands}), HTTPS on 443 and HTTP on 8020 ({@link WebStandIn}). Answers are computed
 * from the requests, the data file channel-config.properties ({@link ChannelData}) and what the
 * server stored in memory ({@link Ledger}).
 *
 * <p>Tests call {@link #start()} (idempotent; one server per JVM) in {@code @BeforeClass} and read
 * what arrived through the accessors below.
 */
public final class GameServer {

    public static final String HOST = "127.0.0.1";
    public static final int TCP_PORT = 7050;
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 8020;
    /** How long start() keeps trying a port that is busy (e.g. another test JVM's stand-in). */
    private static final long BIND_WAIT_MS = 600_000;
    private static final int READ_TIMEOUT_MS = 30_000;

    private static GameServer sInstance;
    private static FileChannel sLock;

    private final ChannelData data;
    private final Ledger ledger = new Ledger();
    private final Commands commands;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket tcp;
    private HttpsServer https;
    private HttpServer http;
    private volatile boolean reachable = true;

    private GameServer(ChannelData data) {
        this.data = data;
        this.commands = new Commands(data, ledger);
    }

    /** Starts the server on its three ports once per JVM and returns it. */
    public static synchronized GameServer start() throws IOException {
        if (sInstance == null) {
            // The ports are fixed, so one stand-in runs on a machine at a time: another test run
            // waits here until the one holding the lock has ended.
            sLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"),
                    "decent-stand-in.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            sLock.lock();
            GameServer server = new GameServer(ChannelData.load());
            server.listen();
            sInstance = server;
        }
        return sInstance;
    }

    private void listen() throws IOException {
        InetAddress host = InetAddress.getByName(HOST);
        long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
        WebStandIn web = new WebStandIn(data);
        try {
            while (tcp == null || https == null || http == null) {
                try {
                    if (tcp == null) {
                        ServerSocket s = new ServerSocket();
                        s.setReuseAddress(true);
                        try {
                            s.bind(new InetSocketAddress(host, TCP_PORT), 50);
                        } catch (IOException e) {
                            s.close();
                            throw e;
                        }
                        tcp = s;
                    }
                    if (https == null) {
                        https = web.https(new InetSocketAddress(host, HTTPS_PORT));
                    }
                    if (http == null) {
                        http = web.http(new InetSocketAddress(host, HTTP_PORT));
                    }
                } catch (BindException e) {
                    if (System.currentTimeMillis() > deadline) {
                        throw e;
                    }
                    Thread.sleep(500);
                }
            }
        } catch (IOException e) {
            close();
            throw e;
        } catch (Exception e) {
            close();
            throw new IOException("stand-in server did not start: " + e, e);
        }
        https.setExecutor(workers);
        http.setExecutor(workers);
        https.start();
        http.start();
        Thread accept = new Thread(this::acceptLoop, "stand-in-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void close() {
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        if (https != null) {
            https.stop(0);
        }
        if (http != null) {
            http.stop(0);
        }
    }

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                System.err.println("stand-in server: accept failed: " + e);
            }
        }
    }

    /** One request, one reply, then the connection is closed (the client never closes it). */
    private void serve(Socket connection) {
        try (Socket socket = connection) {
            if (!reachable) {
                return;
            }
            socket.setSoTimeout(READ_TIMEOUT_MS);
            Frame request = Frame.read(socket.getInputStream(), Frame.cipher());
            Commands.Reply reply = commands.handle(request.header.cmdNum, request.body);
            byte[] out = Frame.reply(reply.cmdNum, reply.cmdResult, reply.body, Frame.cipher());
            OutputStream stream = socket.getOutputStream();
            stream.write(out);
            stream.flush();
        } catch (IOException e) {
            System.err.println("stand-in server: " + e);
        }
    }

    // ---- what tests read

    public Ledger.Order order(String payNo) {
        return ledger.order(payNo);
    }

    /** The newest role login, or null. */
    public Ledger.RoleLogin lastRoleLogin() {
        List<Ledger.RoleLogin> all = ledger.roleLogins();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** False: each TCP connection is closed unanswered, as when the network is down. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }
}

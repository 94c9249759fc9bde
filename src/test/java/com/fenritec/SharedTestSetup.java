package com.fenritec;

import androidx.fragment.app.Fragment;

import com.fenritec.tts.ttsmanager.TTSManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** What several test classes share: the replacement server, a proxy that refuses the content hosts, paging, the speech engine. */
public final class SharedTestSetup {
    /** First lines of the https requests that reached the refusing proxy. */
    public static final List<String> requested = new CopyOnWriteArrayList<>();
    private static ServerSocket proxy;

    private SharedTestSetup() {
    }

    /** Points the app's clients at one replacement server for the whole test JVM. */
    public static void useReplacementServer() throws IOException {
        // Started once per JVM; later calls keep the first server's address.
        if (System.getProperty("zidian.server") == null) System.setProperty("zidian.server", StubServer.start(0));
    }

    /** Sends https requests to a proxy on this machine that records their first line and refuses them. */
    public static void refuseContentHosts() throws IOException {
        requested.clear();
        // Port 0 takes any free port, and binding to loopback keeps the proxy on this machine.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = proxy.accept()) {
                    // Only the first line is kept, which for https is the CONNECT line; closing
                    // the socket at once refuses the tunnel.
                    requested.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                } catch (IOException e) {
                    // accept() throws once the proxy is closed, which ends this thread.
                    return;
                }
            }
        });
        // A daemon thread, so a proxy left open does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    public static void stopRefusingContentHosts() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        proxy.close();
    }

    /** Makes the server's route answer one row a page; returns its own handler, to be put back. */
    public static StubServer.Handler onePerPage(String path) {
        StubServer.Handler handler = StubServer.ROUTES.get(path);
        // Forces pagesize to 1 over whatever the client sent, then hands the request to the
        // original handler.
        StubServer.ROUTES.put(path, (query, body) -> {
            query.put("pagesize", "1");
            return handler.answer(query, body);
        });
        return handler;
    }

    /** Makes the shown fragment anew from its class and its arguments, as the system does after a rotation. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T remade(T shown) {
        T again = (T) shown.getParentFragmentManager().getFragmentFactory()
                .instantiate(shown.getClass().getClassLoader(), shown.getClass().getName());
        again.setArguments(shown.getArguments());
        // Added without a container and committed synchronously, so the fragment is created before
        // this returns.
        shown.getParentFragmentManager().beginTransaction().add(again, null).commitNow();
        return again;
    }

    /** TTSManager keeps its engine in static fields, which outlive one test in the sandbox. */
    public static void freshSpeechEngine() throws Exception {
        for (String name : new String[]{"textToSpeech", "ready"}) {
            Field field = TTSManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // ready goes back to false and the engine to null, so the next speech call builds a
            // new engine.
            field.set(null, name.equals("ready") ? (Object) false : null);
        }
    }
}

// Stand-in for the API SDK's connection: one WebSocket to wsURL carrying one JSON object a message.
// Messages sent before the socket is open wait for it. Once open, it registers (registration) or
// logs in (the credentials); a reply that succeeds fills user_info. Every message that arrives
// goes to each registered Handler as Message.obj, on that handler's thread.
package com.creativearmy.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class APIConnection {
    private static final String TAG = "APIConnection";

    public static String wsURL = "";
    public static JSONObject client_info = new JSONObject();
    public static JSONObject user_info = new JSONObject();
    public static JSONObject registration;

    private static org.json.JSONObject credentials;
    private static Socket socket;
    private static final List<String> pending = new ArrayList<>();
    private static final List<Handler> handlers = new CopyOnWriteArrayList<>();

    /** Nothing to set up here: connect() opens the socket. */
    public static void init_asap(Context ctx) {
    }

    /** Keeps the login that connect() sends; empty name and password forget it. */
    public static void credential(String name, String passwd) {
        if (name == null || name.isEmpty()) {
            credentials = null;
            user_info = new JSONObject();
            return;
        }
        try {
            org.json.JSONObject c = new org.json.JSONObject();
            c.put("login_name", name);
            c.put("login_passwd", passwd);
            credentials = c;
        } catch (org.json.JSONException e) {
            Log.e(TAG, "credential", e);
        }
    }

    public static void credentialx(org.json.JSONObject json) {
        credentials = json;
    }

    /** (Re)opens the socket; once open it registers or logs in as set up. */
    public static synchronized void connect() {
        if (wsURL == null || wsURL.isEmpty()) {
            return;
        }
        if (socket != null) {
            socket.retired = true;
            socket.close();
        }
        synchronized (pending) {
            pending.clear();
        }
        try {
            socket = new Socket(new URI(wsURL));
            socket.connect();
        } catch (Exception e) {
            Log.e(TAG, "connect " + wsURL, e);
        }
    }

    public static void send(Map<String, Object> req) {
        sendText(new org.json.JSONObject(req).toString());
    }

    public static void registerHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterHandler(Handler handler) {
        handlers.remove(handler);
    }

    public static void printLog(String text) {
        Log.i(TAG, text);
    }

    private static void sendText(String text) {
        Socket s = socket;
        synchronized (pending) {
            if (s == null || !s.isOpen()) {
                pending.add(text);
                return;
            }
        }
        s.send(text);
    }

    private static void sendAs(Socket s, String obj, String act, org.json.JSONObject body) {
        try {
            org.json.JSONObject req = new org.json.JSONObject(body.toString());
            req.put("obj", obj);
            req.put("act", act);
            req.put("client_info", client_info);
            s.send(req.toString());
        } catch (org.json.JSONException e) {
            Log.e(TAG, "send " + act, e);
        }
    }

    private static void received(String text) {
        JSONObject msg;
        try {
            msg = new JSONObject(text);
        } catch (org.json.JSONException e) {
            Log.e(TAG, "not JSON: " + text);
            return;
        }
        String act = msg.optString("act");
        boolean person = "person".equals(msg.optString("obj"));
        if (person && ("login".equals(act) || "register".equals(act)) && "success".equals(msg.optString("status"))) {
            JSONObject info = msg.optJSONObject("user_info");
            user_info = info != null ? info : new JSONObject();
            if ("register".equals(act) && registration != null) {
                // the new account logs in by itself from now on
                credentials = registration.optJSONObject("data");
                try {
                    credentials.put("role_type", registration.optString("role_type"));
                } catch (org.json.JSONException e) {
                    Log.e(TAG, "role_type", e);
                }
            }
        }
        if (person && "register".equals(act)) {
            // a registration is sent once; a new attempt sets it again
            registration = null;
        }
        for (Handler h : handlers) {
            Message m = h.obtainMessage();
            m.obj = msg;
            h.sendMessage(m);
        }
    }

    private static class Socket extends WebSocketClient {
        volatile boolean retired;

        Socket(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            if (retired) {
                return;
            }
            if (registration != null) {
                sendAs(this, "person", "register", registration);
            } else if (credentials != null) {
                sendAs(this, "person", "login", credentials);
            }
            List<String> queued;
            synchronized (pending) {
                queued = new ArrayList<>(pending);
                pending.clear();
            }
            for (String text : queued) {
                send(text);
            }
        }

        @Override
        public void onMessage(String message) {
            if (!retired) {
                received(message);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.i(TAG, "closed " + code + " " + reason);
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "socket", ex);
        }
    }
}

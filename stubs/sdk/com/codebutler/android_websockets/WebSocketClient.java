// Stand-in for codebutler android-websockets (the app's modified fork): the same API, with the
// socket work handed to Java-WebSocket. The Listener is called on the socket's reader thread,
// as the original does; each connect() opens a fresh connection.
package com.codebutler.android_websockets;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI mURI;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private volatile Listener mListener;
    private Socket mSocket;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
        mURI = uri;
        mListener = listener;
        if (extraHeaders != null) {
            for (BasicNameValuePair pair : extraHeaders) {
                // A repeated header name keeps only its last value here, whereas the original
                // library writes every name/value pair into the handshake.
                mHeaders.put(pair.getName(), pair.getValue());
            }
        }
    }

    public Listener getListener() {
        return mListener;
    }

    public void setmListener(Listener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    /** Opens a new connection unless one is open or opening. */
    public synchronized void connect() {
        if (mSocket != null && !mSocket.isClosed() && !mSocket.isClosing()) {
            return;
        }
        mSocket = new Socket();
        mSocket.setDaemon(true);
        mSocket.connect();
    }

    public synchronized void disconnect() {
        if (mSocket != null) {
            mSocket.close();
        }
    }

    public synchronized boolean isConnected() {
        return mSocket != null && mSocket.isOpen();
    }

    /** A send without an open connection is reported to onError, as a failed write would be. */
    public void send(String data) {
        Socket socket;
        synchronized (this) {
            socket = mSocket;
        }
        try {
            if (socket == null) {
                throw new WebsocketNotConnectedException();
            }
            socket.send(data);
        } catch (WebsocketNotConnectedException e) {
            Listener l = mListener;
            if (l != null) {
                l.onError(new IOException("WebSocket not connected"));
            }
        }
    }

    private class Socket extends org.java_websocket.client.WebSocketClient {
        private boolean opened;

        Socket() {
            super(mURI, mHeaders);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            Listener l = mListener;
            if (l != null) {
                l.onConnect();
            }
        }

        @Override
        public void onMessage(String message) {
            Listener l = mListener;
            if (l != null) {
                l.onMessage(message);
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            Listener l = mListener;
            if (l != null) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                l.onMessage(data);
            }
        }

        // A connection that never opened reports only onError, as the original does.
        @Override
        public void onClose(int code, String reason, boolean remote) {
            Listener l = mListener;
            if (opened && l != null) {
                l.onDisconnect(code, reason);
            }
        }

        @Override
        public void onError(Exception ex) {
            Listener l = mListener;
            if (l != null) {
                l.onError(ex);
            }
        }
    }
}

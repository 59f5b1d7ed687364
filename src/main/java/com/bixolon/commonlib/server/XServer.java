/*
 * Runs a TCP server whose listener is native. Accepted sockets are queued in socketQueue, and
 * addAcceptSocket is the only producer shown. AcceptThread drains the queue every 50 ms and asks
 * the accepted hook for each socket. It then wraps the socket in an XSession, up to 64 of them,
 * and shuts down any socket it rejects. Sessions report back through SessionCallbackFunc, and each
 * callback forwards under mutex to a protected hook that subclasses override. The order is
 * initUpSSL if needed, then startUp, then cleanUp.
 */
package com.bixolon.commonlib.server;

import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.network.XNetHelper;
import com.bixolon.commonlib.network.XOpenSSL;
import com.bixolon.commonlib.queue.BXLQueue;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class XServer implements XSession.SessionCallbackFunc {
    private final String TAG = XServer.class.getSimpleName();
    /**
     * When this many sessions are open, further accepted sockets are shut down.
     */
    private final int MAX_SESSIONS = 64;

    /**
     * Static, so one queue serves every instance.
     */
    private static LinkedBlockingQueue<Integer> socketQueue = new LinkedBlockingQueue<>();
    private AcceptThread acceptThread;
    private ArrayList<XSession> xSessions;

    protected final Object mutex = new Object();
    protected boolean terminateListenThread;
    protected boolean isServerRunning;
    protected int listenPort;

    protected int sslMethod;

    public XServer() {
        initResource();
    }

    /**
     * Returns to the stopped state. A new list drops the old sessions.
     */
    private void initResource() {
        acceptThread = null;
        terminateListenThread = true;
        isServerRunning = false;
        listenPort = 0;

        sslMethod = 0;

        xSessions = new ArrayList<>(MAX_SESSIONS);
    }

    /**
     * A zero method or a missing certificate or key path leaves SSL off and sslMethod unchanged.
     * Otherwise the library starts first, then the server context, and later sessions get this
     * method.
     */
    public void initUpSSL(int sslMethod, String certFilePath, String keyFilePath) {
        if(sslMethod == 0) {
            return;
        }
        if((certFilePath == null) || (certFilePath.isEmpty())) {
            return;
        }
        if((keyFilePath == null) || (keyFilePath.isEmpty())) {
            return;
        }
        this.sslMethod = sslMethod;
        XOpenSSL.StartUp();
        XOpenSSLServer.StartUp(sslMethod, certFilePath, keyFilePath);
    }

    public void cleanUpSSL() {
        // Releases only what initUpSSL started. It resets to 0 in every case.
        if(sslMethod > 0) {
            XOpenSSLServer.CleanUp();
            XOpenSSL.CleanUp();
        }
        sslMethod = 0;
    }

    /**
     * Returns 0 when started or already running, and 2000 when the native StartUp returns -1. The
     * flags are set before the native call and rolled back on failure.
     */
    public int startUp(int listenPort) {
        if (isServerRunning) {
            return 0;
        }
        terminateListenThread = false;
        isServerRunning = true;

        this.listenPort = listenPort;
        // Drops sessions left from an earlier run.
        removeAllSession();
        if (StartUp(listenPort) == -1) {
            terminateListenThread = true;
            isServerRunning = false;
            return 2000;
        }
        acceptThread = new AcceptThread();
        acceptThread.start();
        return 0;
    }

    public native int StartUp(int svrPort);

    public void cleanUp() {
        if (!isServerRunning) {
            return;
        }
        terminateListenThread = true;
        if (acceptThread != null) {
            // The interrupt ends the thread's sleep with an exception, which its catch logs. The
            // thread then stops.
            acceptThread.interrupt();
        }
        CleanUp();
        removeAllSession();
        // cleanUpSSL releases SSL and resets sslMethod to 0, so initUpSSL must be called again
        // before the next startUp to get SSL sessions.
        cleanUpSSL();
        initResource();
    }

    public native void CleanUp();

    /************************* Session ******************************/
    protected boolean addSession(int socket) {
        synchronized (mutex) {
            // mutex is reentrant, so the nested locking in getSessionCount and createSession does
            // not block.
            if (getSessionCount() >= MAX_SESSIONS) {
                LogService.LogE(2, TAG, "*************** Out of socket count");
                return false;
            }

            XSession session = null;
            // createSession gives null when session init fails, and then no session is added.
            if(xSessions != null) {
                session = createSession(socket);
            }
            if(session != null) {
                xSessions.add(session);
                return true;
            }
            return false;
        }
    }

    protected int getSessionCount() {
        synchronized (mutex) {
            int count = 0;
            if(xSessions != null) {
                count = xSessions.size();
            }
            return count;
        }
    }

    protected XSession createSession(int socket) {
        synchronized (mutex) {
            XSession session = new XSession();
            // Sessions get the current sslMethod, which is 0 unless initUpSSL set it.
            if (session.init(socket, sslMethod)) {
                session.registerCallbackFunc(this);
                return session;
            }
        }

        return null;
    }

    protected XSession getSession(int socket) {
        synchronized (mutex) {
            XSession dstSession = null;
            // If the same socket appears twice, the last match wins.
            for(XSession session : xSessions) {
                if(session.getSocket() == socket) {
                    dstSession = session;
                }
            }
            return dstSession;
        }
    }

    protected void removeSession(int socket) {
        synchronized (mutex) {
            XSession dstSession = getSession(socket);
            if(dstSession != null) {
                xSessions.remove(dstSession);
            }
        }
    }

    protected void removeSession(XSession socketSession) {
        synchronized (mutex) {
            if(xSessions != null) {
                xSessions.remove(socketSession);
            }
        }
    }

    protected void removeAllSession() {
        synchronized (mutex) {
            if(xSessions != null) {
                if(getSessionCount() > 0) {
                    xSessions.clear();
                }
            }
        }
    }

    /**
     * The session is closed before it is removed, and an unknown socket is ignored.
     */
    public void disconnect(int socket, boolean immediate) {
        synchronized (mutex) {
            XSession session = getSession(socket);
            if (session == null) {
                return;
            }
            session.close(immediate);
            removeSession(session);
        }
    }

    /**
     * Returns 0 for an unknown socket. Otherwise it returns the session's result.
     */
    public int send(int socket, byte[] data) {
        synchronized (mutex) {
            XSession session = getSession(socket);
            if (session == null) {
                LogService.LogD(2, TAG, "Send error : Session is null.");
                return 0;
            }
            return session.send(data);
        }
    }
    /************************* Session ******************************/

    /************************* Accept ******************************/
    public class AcceptThread extends Thread {
        @Override
        public void run() {
            try {
                int socket;
                do {
                    // Takes a snapshot of the count, so sockets queued during this pass wait for
                    // the next. take does not wait here while this thread is the only consumer.
                    int count = socketQueue.size();

                    if(count>0) {
                        for (int i = 0; i < count; i++) {
                            socket = socketQueue.take();
                            // A false from the accepted hook rejects the socket before any session
                            // is made.
                            if (!accepted(socket)) {
                                XNetHelper.ShutdownSocket(socket);
                                continue;
                            }
                            if(!addSession(socket)) {
                                XNetHelper.ShutdownSocket(socket);
                            }
                        }
                    }
                    // A new socket waits up to about 50 ms before it is handled.
                    Thread.sleep(50);
                }
                while (!terminateListenThread);
            }
            catch (Exception e) {
                LogService.LogE(2, TAG, "AcceptThread : "+e.toString());
            }
        }
    }

    private static void addAcceptSocket(int socket) {
        LogService.LogW(2, "XServer", "AddAcceptSocket : " + socket);
        socketQueue.add(socket);
    }

    @Override
    public void sessionSendCompleted(int socket) {
        synchronized (mutex) {
            sendCompleted(socket);
        }
    }

    @Override
    public void sessionDataReceiveCompleted(int socket, BXLQueue bxlQueue) {
        synchronized (mutex) {
            receiveCompleted(socket, bxlQueue);
        }
    }

    @Override
    public void sessionDisconnected(int socket) {
        synchronized (mutex) {
            disconnected(socket);
        }
    }

    @Override
    public void sessionTerminated(int socket) {
        synchronized (mutex) {
            LogService.LogE(3, TAG, "SessionTerminated(BrokenPipe) : " + socket);
            // A broken pipe closes the session without the immediate flag and removes it.
            disconnect(socket, false);
        }
    }

    /**
     * The default admits every socket. Override this to reject some.
     */
    protected boolean accepted(int socket) {
        synchronized (mutex) {
            LogService.LogW(2, TAG, "Accepted : " + socket);
            return true;
        }
    }

    protected void disconnected(int socket) {
        synchronized (mutex) {
            LogService.LogW(2, TAG, "Disconnected : " + socket);
        }
    }

    protected void sendCompleted(int socket) {
        synchronized (mutex) {
            LogService.LogW(2, TAG, "SendCompleted : " + socket);
        }
    }

    /**
     * The default only logs. A subclass reads the received data from bxlQueue.
     */
    protected void receiveCompleted(int socket, BXLQueue bxlQueue) {
        synchronized (mutex) {
            LogService.LogW(2, TAG, "ReceiveCompleted : " + socket);
        }
    }
}

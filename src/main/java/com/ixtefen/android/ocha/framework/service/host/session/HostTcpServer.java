/*
 * Runs the host device's TCP server. startHostServer creates a reusable server socket and runs an
 * auto-login task, and only a non-null login response saves the session and starts the listener.
 * startTcpServer builds one shared SessionDataCollection of data stores plus a ServerSyncManager,
 * then waits until a ConnectionAcceptor thread has bound or reported an error. Accepted sockets
 * become TcpSession objects held in a concurrent queue, which the broadcast methods walk to push
 * cart syncs and packets. The loopback session is handled apart: resetAllSessions keeps it,
 * getSessions and the remote shutdown skip it, and setLoopbackSessionFlag targets it.
 * autoLoginTask, gcache, cartRequest and orderRequest must be assigned before startHostServer,
 * because their getters throw when unset.
 */
package com.ixtefen.android.ocha.framework.service.host.session;

import rx.Subscriber;
import android.content.Context;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.host.datastore.HostDataStoreFactory;
import com.ixtefen.android.ocha.framework.service.host.session.factory.ServerSocketFactoryImpl;
import com.ixtefen.android.ocha.framework.service.host.session.control.TcpServerControl;
import com.ixtefen.android.ocha.framework.service.host.session.control.TcpServerControlImpl;
import com.ixtefen.android.ocha.framework.service.host.session.util.ByteUtils;
import com.ixtefen.android.ocha.framework.service.host.session.util.ServerSocketFactory;
import com.ixtefen.android.ocha.framework.service.host.helper.HostBroadcaster;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncManager;
import com.ixtefen.android.ocha.framework.service.host.helper.SyncTask;
import com.ixtefen.android.ocha.framework.service.host.helper.TaskType;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.login.LoginCache;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


/**
 * Every TcpSession made by createSession receives this server as its first constructor argument,
 * so sessions can call back into addSession, removeSession and the broadcast methods.
 */
public final class HostTcpServer implements SessionRegistry {

  public static final Companion Companion = new Companion(null);
  /**
   * These public fields are injected from outside. The matching getters throw an
   * uninitialized-property exception instead of returning null.
   */
  public OrderRequest orderRequest;
  /**
   * Assigned by startHostServer through setMyServerSocket. Calling shutdownServer before a start
   * makes getMyServerSocket throw, and that catch then logs the error and skips the rest of
   * shutdown.
   */
  public ServerSocket myServerSocket;
  public LoginTokenTask autoLoginTask;
  public GCache gcache;
  public CartRepository cartRequest;
  /**
   * Runs the ConnectionAcceptor. It stays null until startTcpServer, and shutdownServer joins it
   * only when it is non-null.
   */
  private Thread listeningThread;
  private final int port;
  /**
   * Set true on entry to startTcpServer and cleared only after a successful bind, so it stays true
   * if the bind error is rethrown.
   */
  private boolean starting;
  private boolean running;
  private final Context context;
  /**
   * Null until initSessionDataCollection runs, and each reader throws when it is unset.
   * resetAllSessions, getSessionCount and stopSync therefore need a server that got past login.
   */
  private SessionDataCollection sessionDataCollection;
  private ServerSocketFactory<ServerSocket, IOException> serverSocketFactory;
  private TcpServerControl tcpServerControl;
  /**
   * replaceSessions swaps in a new queue rather than clearing this one. ConcurrentLinkedQueue
   * iterators are weakly consistent and never throw ConcurrentModificationException, so a
   * broadcast already looping over the old queue finishes on the old contents.
   */
  private ConcurrentLinkedQueue<TcpSession> sessions;

  /**
   * The stored port is only exposed by getPort. startHostServer forwards its own port argument to
   * the acceptor instead.
   */
  public HostTcpServer(int port, Context applicationContext) {
    super();
    Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
    this.port = port;
    context = applicationContext;

    serverSocketFactory = (ServerSocketFactory<ServerSocket, IOException>) new ServerSocketFactoryImpl();
    tcpServerControl = (TcpServerControl) new TcpServerControlImpl();
    sessions = new ConcurrentLinkedQueue<TcpSession>();
  }

  public final int getPort() {
    return this.port;
  }

  /**
   * This getter and the ones below it share one pattern: return the field when set, otherwise
   * throw. The trailing return null is never reached.
   */
  public final LoginTokenTask getAutoLoginTask() {
    LoginTokenTask loginTokenTask = this.autoLoginTask;
    if (loginTokenTask != null) {
      return loginTokenTask;
    }
    Intrinsics.throwUninitializedPropertyAccessException("autoLoginTask");
    return null;
  }

  public final CartRepository getCartRequest() {
    CartRepository cartRequest = this.cartRequest;
    if (cartRequest != null) {
      return cartRequest;
    }
    Intrinsics.throwUninitializedPropertyAccessException("cartReqest");
    return null;
  }

  public final OrderRequest getOrderRequest() {
    OrderRequest orderRequest = this.orderRequest;
    if (orderRequest != null) {
      return orderRequest;
    }
    Intrinsics.throwUninitializedPropertyAccessException("orderRequest");
    return null;
  }

  public final GCache getGCache() {
    GCache gCache = this.gcache;
    if (gCache != null) {
      return gCache;
    }
    Intrinsics.throwUninitializedPropertyAccessException("gcache");
    return null;
  }

  /**
   * Rejects null, so myServerSocket can only move from unset to a real socket.
   */
  public final void setMyServerSocket(ServerSocket serverSocket) {
    Intrinsics.checkNotNullParameter(serverSocket, "<set-?>");
    this.myServerSocket = serverSocket;
  }

  public final ServerSocket getMyServerSocket() {
    ServerSocket serverSocket = this.myServerSocket;
    if (serverSocket != null) {
      return serverSocket;
    }
    Intrinsics.throwUninitializedPropertyAccessException("myServerSocket");
    return null;
  }

  public final TcpServerControl getTcpServerControl() {
    return this.tcpServerControl;
  }

  public final boolean isRunning() {
    return this.running;
  }

  /**
   * Both streams are taken from the socket before the session exists. If either getter throws
   * IOException, nothing is registered; otherwise the session is queued before it is returned.
   */
  public final TcpSession createSession(Socket acceptedSocket, SessionDataCollection sessionDataCollection) throws IOException {
    Intrinsics.checkNotNullParameter(acceptedSocket, "acceptedSocket");
    Intrinsics.checkNotNullParameter(sessionDataCollection, "sessionDataCollection");
    TcpSession tcpSession = new TcpSession(this, acceptedSocket.getInputStream(), acceptedSocket.getOutputStream(), acceptedSocket.getInetAddress(), sessionDataCollection);
    addSession(tcpSession);
    return tcpSession;
  }

  /**
   * Returns as soon as the login task is subscribed, and the TCP server starts later inside
   * handleResult. flag becomes the daemon flag of the listening thread.
   */
  public final void startHostServer(final int port, final boolean flag) throws IOException {
    Object instance = this.serverSocketFactory.create();
    Intrinsics.checkNotNullExpressionValue(instance, "serverSocketFactory.create()");
    setMyServerSocket((ServerSocket) instance);
    // Address reuse has an effect only if it is set before the socket is bound, so it is set right
    // after creation.
    getMyServerSocket().setReuseAddress(true);
    NetworkUtil.markConnected();

    LoginTokenTask autoLoginTask = this.getAutoLoginTask();

    // Turns the auto-login result into either a setup-failure broadcast or a server start.
    Subscriber subscriber = new Subscriber() {
      @Override
      public void onNext(Object result) {
        handleResult((GetLoginTokenResponseModel) result);
      }

      @Override
      public void onError(Throwable e) {
        Logger2.logError(e);
        NetworkUtil.markConnected();
        HostBroadcaster.broadcastSetupFail();
      }

      public void handleResult(GetLoginTokenResponseModel getLoginTokenResponseModel) {
        NetworkUtil.markConnected();
        GetLoginTokenResponseModel getLoginTokenResponseModel2 = getLoginTokenResponseModel;
        // A null response is treated as a failed login and saves no session.
        if (getLoginTokenResponseModel2 == null) {
          Logger2.logDebug(" HOST Server failed to do the auto login ... NULL response from server...");
          HostBroadcaster.broadcastSetupFail();
          return;
        }
        // The session must be saved first because initSessionDataCollection reads
        // SessionManager2.getShopId to build the host data store factory.
        SessionManager2.saveSession(getLoginTokenResponseModel2);
        startTcpServer(port, flag);
      }

      @Override
      public void onCompleted() {
      }
    };
    autoLoginTask.execute(subscriber, true);
  }

  /**
   * The order of steps matters. The control is reset first, then only the loopback session is
   * kept, then cart load, cart sync and order sync tasks are queued in that order, and finally the
   * auto-login task is unsubscribed.
   */
  public final void resetAllSessions() {
    Logger2.logDebug("DebugRecover HOST Server Reset all Existing TCP Clients, clear up all host tcp server's sessions ");

    this.tcpServerControl.reset(true);
    TcpSession existedLoopBackSession = null;
    // Picks the first loopback session. For a queue of remote A, loopback L and remote B, the new
    // queue holds only L, and with no loopback session it ends up empty.
    for (Object object : sessions) {
      if (((TcpSession) object).getClientAddress().isLoopbackAddress()) {
        existedLoopBackSession = (TcpSession) object;
        break;
      }
    }
    this.replaceSessions(existedLoopBackSession);
    SessionDataCollection sessionDataCollection = this.sessionDataCollection;
    if (sessionDataCollection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection = null;
    }
    sessionDataCollection.getServerSyncManager().dispatchTask(new SyncTask(TaskType.LOAD_CART_FROM_SERVER));
    sessionDataCollection = this.sessionDataCollection;
    if (sessionDataCollection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection = null;
    }
    sessionDataCollection.getServerSyncManager().dispatchTask(new SyncTask(TaskType.SYNC_CART));
    sessionDataCollection = this.sessionDataCollection;
    if (sessionDataCollection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection = null;
    }
    sessionDataCollection.getServerSyncManager().dispatchTask(new SyncTask(TaskType.SYNC_ORDER));
    this.getAutoLoginTask().unsubscribe();
  }

  /**
   * The loopback test runs again here, so a null or non-loopback argument yields an empty queue
   * rather than keeping that session.
   */
  private final void replaceSessions(TcpSession tcpSession) {
    ConcurrentLinkedQueue<TcpSession> sessions = new ConcurrentLinkedQueue<TcpSession>();
    boolean isLoopback = false;
    if (tcpSession != null) {
      if (tcpSession.getClientAddress().isLoopbackAddress()) {
        isLoopback = true;
      }
    }
    if (isLoopback) {
      sessions.add(tcpSession);
    }

    this.sessions = sessions;
  }

  /**
   * Duplicates are not checked, so adding the same session twice makes it receive each broadcast
   * twice.
   */
  public void addSession(TcpSession tcpSession) {
    Intrinsics.checkNotNullParameter(tcpSession, "tcpSession");
    this.sessions.add(tcpSession);
  }

  /**
   * Removes one element that is equal to the argument, and does nothing if there is none. The log
   * reports the count that remains.
   */
  public void removeSession(TcpSession tcpSession) {
    Intrinsics.checkNotNullParameter(tcpSession, "tcpSession");
    this.sessions.remove(tcpSession);
    Logger2.logDebug("Host Tcp Server remove a invalid session... remainder session size: " + this.sessions.size() + " ");
  }

  /**
   * Maps each session to a DevicePack or to null for loopback, then drops the nulls, so the local
   * loopback client never appears in the list.
   */
  @Override
  public List<DevicePack> getSessions() {
    ConcurrentLinkedQueue<TcpSession> sessions = this.sessions;

    // For a collection, collectionSizeOrDefault returns its size, so the list is presized to the
    // current session count.
    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(sessions, 10));
    for (TcpSession s : sessions) {
      DevicePack devicePack = new DevicePack();
      devicePack = s.getClientAddress().isLoopbackAddress() ? (DevicePack) null : devicePack;

      if (devicePack != null) {
        if (s.getHostAddress() != null)
          devicePack.clientIp = s.getHostAddress() + "  (" + s.getClientAddress().getHostAddress() + ") ";
        else
          devicePack.clientIp = s.getClientAddress().getHostAddress();
      }
      collection.add(devicePack);
    }
    return (List<DevicePack>) CollectionsKt.filterNotNull((Collection) ((List) collection));
  }

  /**
   * Every session gets the same packs and version, and the loopback session is included.
   */
  public final void broadcastPacks(List<? extends CartSyncResponse> packs, int version) {
    Intrinsics.checkNotNullParameter(packs, "packs");
    for (TcpSession tcpSession : sessions) {
      tcpSession.pushCartSync(packs, version);
    }
  }

  /**
   * Skips sessions equal to exemptSession and pushes to all others, loopback included.
   * exemptSession must be non-null because the log below reads its addresses.
   */
  public void broadcastPacket(Packet packet, TcpSession exemptSession) {
    Intrinsics.checkNotNullParameter(packet, "packet");
    Intrinsics.checkNotNullParameter(exemptSession, "exemptSession");
    for (TcpSession tcpSession : sessions) {
      if (Intrinsics.areEqual(tcpSession, exemptSession)) {
        continue;
      }
      tcpSession.pushPacket(packet);
    }

    PacketHeader header = packet.getHeader();
    // The command is logged as null when the packet has no header.
    AppLogger.info("HostTCPServer Broadcast Push Notify done!  all slave devices would receive push notify with command: " + (header == null ? null : Integer.valueOf(header.getCommand())) + " except: " + exemptSession.getClientAddress() + " [" + exemptSession.getHostAddress() + ']');
  }

  /**
   * Despite returning a number, this denies and shuts down every non-loopback session, passing
   * true and isForceClose, then queues CLOSE_SYNC_MANAGER. It returns 0 on success and 5 on any
   * exception. An exception partway through leaves earlier sessions already shut down.
   */
  @Override
  public int getSessionCount(boolean isForceClose) {
    try {
      for (TcpSession tcpSession : sessions) {
        if (!tcpSession.getClientAddress().isLoopbackAddress()) {
          //get rid of all other devices
          tcpSession.denyAndShutDown(true, isForceClose);
        }
      }
      SessionDataCollection sessionDataCollection = this.sessionDataCollection;
      if (sessionDataCollection == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
        sessionDataCollection = null;
      }
      sessionDataCollection.getServerSyncManager().dispatchTask(new SyncTask(TaskType.CLOSE_SYNC_MANAGER));
      return 0;
    } catch (Exception e) {
      Logger2.logError(e);
      return 5;
    }
  }

  /**
   * Each step feeds the next. The collection is built, its sync manager is started, and only then
   * does the acceptor thread start with that collection. This runs inside the login callback, not
   * on the caller of startHostServer.
   */
  private final void startTcpServer(int port, boolean daemon) {
    Logger2.logDebug("start host TCP server...");
    this.starting = true;
    this.initSessionDataCollection();
    SessionDataCollection sessionDataCollection = this.sessionDataCollection;
    if (sessionDataCollection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection = null;
    }
    sessionDataCollection.getServerSyncManager().start2();
    SessionDataCollection sessionDataCollection2 = this.sessionDataCollection;
    SessionDataCollection sessionDataCollection3 = sessionDataCollection2;
    if (sessionDataCollection2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection3 = null;
    }
    ConnectionAcceptor connectionAcceptor = new ConnectionAcceptor(this, port, sessionDataCollection3);
    this.listeningThread = new Thread((Runnable) connectionAcceptor);
    Thread thread = this.listeningThread;
    Intrinsics.checkNotNull(thread);
    thread.setDaemon(daemon);
    Thread thread2 = this.listeningThread;
    Intrinsics.checkNotNull(thread2);
    thread2.setName("HOST TCP Server main listening thread");
    Thread thread3 = this.listeningThread;
    Intrinsics.checkNotNull(thread3);
    thread3.start();
    // Polls every 10 ms until the acceptor reports bound or a bind error. Interrupts are
    // swallowed, so this loop cannot be cancelled by interrupting the caller.
    while (!connectionAcceptor.isBound() && connectionAcceptor.getBindError() == null) {
      try {
        Thread.sleep(10L);
      } catch (Throwable t) {
      }
    }
    // A bind error is rethrown unchecked through sneakyThrow. In that case running stays false,
    // starting stays true and no setup-finished broadcast is sent.
    if (connectionAcceptor.getBindError() != null) {
      Exception e = connectionAcceptor.getBindError();
      Intrinsics.checkNotNull(e);

      throw sneakyThrow(e);
    }

    this.running = true;
    this.starting = false;
    HostBroadcaster.broadcastSetupFinish();
    Logger2.logDebug("successful start host TCP server and send out setup finished broadcast...");
  }

  /**
   * Replaces any earlier collection with a new one each time it runs. Gson and GCache are set
   * first because LoginCache and the order data store read them back from the collection. The cart
   * and order stores must exist before the ServerSyncManager, which is built from them, and
   * createSyncThread comes last.
   */
  private final void initSessionDataCollection() {
    this.sessionDataCollection = new SessionDataCollection();
    SessionDataCollection sessionDataCollection = this.sessionDataCollection;
    if (sessionDataCollection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection = null;
    }
    sessionDataCollection.setGson(ByteUtils.ByteConverter.getGson());
    SessionDataCollection sessionDataCollection2 = this.sessionDataCollection;
    if (sessionDataCollection2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection2 = null;
    }
    sessionDataCollection2.setGCache(this.getGCache());
    SessionDataCollection sessionDataCollection3 = this.sessionDataCollection;
    if (sessionDataCollection3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection3 = null;
    }
    SessionDataCollection sessionDataCollection4 = this.sessionDataCollection;
    if (sessionDataCollection4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection4 = null;
    }
    GCache gCache = sessionDataCollection4.getGCache();
    SessionDataCollection sessionDataCollection5 = this.sessionDataCollection;
    if (sessionDataCollection5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection5 = null;
    }
    Gson gson = sessionDataCollection5.getGson();
    sessionDataCollection3.setStaffLoginDataStore((LoginDataStore) new LoginCache(gCache, gson));
    // The shop id is passed to the factory as a string, so stores built from it follow the session
    // that handleResult just saved.
    HostDataStoreFactory hostDataStoreFactory = new HostDataStoreFactory(String.valueOf(SessionManager2.getShopId()), this.context);
    SessionDataCollection sessionDataCollection6 = this.sessionDataCollection;
    if (sessionDataCollection6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection6 = null;
    }
    sessionDataCollection6.setHostLoginDataStore(hostDataStoreFactory.createHostLoginDataStore());
    SessionDataCollection sessionDataCollection7 = this.sessionDataCollection;
    if (sessionDataCollection7 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection7 = null;
    }
    sessionDataCollection7.setHostCartDataStore(hostDataStoreFactory.createHostCartDataStore(this.getCartRequest()));
    SessionDataCollection sessionDataCollection8 = this.sessionDataCollection;
    if (sessionDataCollection8 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection8 = null;
    }
    sessionDataCollection8.setStaffDataStore(hostDataStoreFactory.createStaffDataStore());
    SessionDataCollection sessionDataCollection9 = this.sessionDataCollection;
    if (sessionDataCollection9 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection9 = null;
    }
    OrderRequest orderRequest = this.getOrderRequest();
    SessionDataCollection sessionDataCollection10 = this.sessionDataCollection;
    if (sessionDataCollection10 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection10 = null;
    }
    GCache gCache2 = sessionDataCollection10.getGCache();
    SessionDataCollection sessionDataCollection11 = this.sessionDataCollection;
    if (sessionDataCollection11 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection11 = null;
    }
    sessionDataCollection9.setHostOrderDataStore(hostDataStoreFactory.createHostOrderDataStore(orderRequest, gCache2, sessionDataCollection11.getGson()));
    SessionDataCollection sessionDataCollection12 = this.sessionDataCollection;
    if (sessionDataCollection12 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection12 = null;
    }
    sessionDataCollection12.setItemDataStore(hostDataStoreFactory.createItemDataStore());
    SessionDataCollection sessionDataCollection13 = this.sessionDataCollection;
    if (sessionDataCollection13 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection13 = null;
    }
    sessionDataCollection13.setPrinterDataStore(hostDataStoreFactory.createPrinterDataStore());
    SessionDataCollection sessionDataCollection14 = this.sessionDataCollection;
    if (sessionDataCollection14 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection14 = null;
    }
    SessionDataCollection sessionDataCollection15 = this.sessionDataCollection;
    if (sessionDataCollection15 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection15 = null;
    }
    CartDataStore cartDataStore = sessionDataCollection15.getHostCartDataStore();
    SessionDataCollection sessionDataCollection16 = this.sessionDataCollection;
    if (sessionDataCollection16 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection16 = null;
    }
    OrderPackRepository orderPackRepository = sessionDataCollection16.getHostOrderDataStore();
    LoginTokenTask autoLoginTask = this.getAutoLoginTask();
    // The sync manager gets this server as well, which gives it access to the registry it syncs
    // for.
    sessionDataCollection14.setServerSyncManager(new ServerSyncManager(cartDataStore, orderPackRepository, autoLoginTask, this));
    SessionDataCollection sessionDataCollection17 = this.sessionDataCollection;
    if (sessionDataCollection17 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection17 = null;
    }
    sessionDataCollection17.getServerSyncManager().createSyncThread();
  }

  /**
   * Closes the sync manager held by the current collection, and throws if no start has built one.
   */
  private final void stopSync() {
    SessionDataCollection sessionDataCollection = this.sessionDataCollection;
    if (sessionDataCollection == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSessionDataCollection");
      sessionDataCollection = null;
    }
    sessionDataCollection.getServerSyncManager().close();
  }

  /**
   * Closes the listening socket and stops the control before joining the listener thread. The join
   * has no timeout. The first exception is logged and skips every later step, so running may stay
   * true and the login task may stay subscribed.
   */
  public final void shutdownServer() {
    try {
      SocketUtils.closeSocket(getMyServerSocket());
      TcpServerControl.Defaults.stop(tcpServerControl, false, 1, null);
      if (this.listeningThread != null) {
        Thread thread = this.listeningThread;
        Intrinsics.checkNotNull(thread);
        thread.join();
      }
      stopSync();
      this.running = false;
      this.getAutoLoginTask().unsubscribe();
    } catch (Exception e) {
      Logger2.logError(e);
    }
  }

  /**
   * Applies the flag to the first loopback session through blockSession. With no loopback session,
   * nothing happens.
   */
  public final void setLoopbackSessionFlag(boolean receivedIsActive) {
    TcpSession tcpSession = (TcpSession)null;
    for (Object object : sessions) {
      if (((TcpSession) object).getClientAddress().isLoopbackAddress()) {
        tcpSession = (TcpSession) object;
        break;
      }
    }
    if (tcpSession != null) {
      tcpSession.blockSession(receivedIsActive);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Has no members of its own. The marker constructor just delegates to the private one, and this
   * is the only instance, held in the static field.
   */
  public static final class Companion {
    private Companion() {
      super();
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

package com.ixtefen.android.ocha.framework.service.host.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.host.session.util.JsonHelper;
import com.ixtefen.android.ocha.framework.service.host.tcp.HostTcpClient;
import com.ixtefen.android.ocha.framework.service.host.tcp.SlaveProtocol;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * LAN host (issue 16): a terminal's login with a salted staff password and its cart list, packet by
 * packet between the slave's SlaveProtocol and the host's HostProtocolHandler, each side choosing
 * its keys as HostTcpClient and TcpSession do (no sockets: the host server needs the backend and
 * the shop database).
 */
public class HostSlaveLoginTest {
    private final Gson gson = JsonHelper.Companion.getGson();
    private final SlaveProtocol slave = new SlaveProtocol(HostTcpClient.getInstance(), gson);

    private static byte[] afterPrefix(byte[] frame) {
        return Arrays.copyOfRange(frame, 4, frame.length);
    }

    /** The host's answer to one slave frame, as TcpSession.receivePacket produces it. */
    private static byte[] hostAnswers(HostProtocolHandler host, byte[] slaveFrame) throws Exception {
        return host.handlePacket(host.decodePacket(afterPrefix(slaveFrame))).getData();
    }

    /** As SlaveProtocol.handlePacket picks the key: a pending login key once, else the session key. */
    private Packet slaveReads(byte[] hostFrame) throws Exception {
        byte[] key = slave.getSessionIv() != null ? slave.getSessionIv() : slave.getSessionId();
        slave.setLoginKey(null);
        return slave.decode(afterPrefix(hostFrame), key);
    }

    @Test
    public void staffLogsInWithSaltedPasswordThenListsCarts() throws Exception {
        Staff staff = new Staff();
        staff.salt = "a1b2";
        staff.finalPwdHash = CryptoUtils.saltedSha256("1234", "a1b2");
        Cart first = new Cart();
        first.clientId = "cart-1";
        Cart second = new Cart();
        second.clientId = "cart-2";
        CartDataStore carts = (CartDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CartDataStore.class},
                (proxy, method, args) -> method.getName().equals("getCarts") ? Arrays.asList(first, second) : null);
        HostLoginDataStore tokens = (HostLoginDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HostLoginDataStore.class}, (proxy, method, args) -> null);
        HostProtocolHandler host = new HostProtocolHandler(null, gson, null, null, null, null, null,
                tokens, carts, staffId -> staff, null);

        // login prepare: account info under a random key; the reply carries the staff's salt
        byte[] randomKey = CryptoUtils.generateKey();
        AccountInfo account = new AccountInfo();
        account.setShopId(900L);
        byte[] prepare = slave.buildLoginPrepareRequest(1L, account, randomKey);
        slave.setLoginKey(randomKey);
        LoginResponse prepared = gson.fromJson(slaveReads(hostAnswers(host, prepare)).getBody(), LoginResponse.class);
        assertEquals(0, prepared.errorCode);
        assertEquals("a1b2", prepared.getSalt());

        // login: password hashed with the salt, sent under the key both sides derive from it
        byte[] loginKey = Arrays.copyOf(CryptoUtils.sha256("1234" + prepared.getSalt()), 16);
        slave.setLoginKey(loginKey);
        byte[] login = slave.buildLoginWithSaltRequest(2L, "1234", prepared.getSalt(), slave.getDeviceId());
        Packet loginReply = slaveReads(hostAnswers(host, login));
        assertEquals(CommandCodes.LOGIN_RESPONSE.getId(), loginReply.getHeader().getCommand());
        LoginResponse2 loggedIn = gson.fromJson(loginReply.getBody(), LoginResponse2.class);
        assertEquals(0, loggedIn.errorCode);
        assertNotNull(loggedIn.getSessionKey());
        slave.setHostSessionKey(CryptoUtils.fromBase64(loggedIn.getSessionKey()));

        // cart list under the new session key
        Packet cartReply = slaveReads(hostAnswers(host, slave.buildGetCartSummaries(3L, slave.getSessionId())));
        assertEquals(3L, cartReply.getHeader().getRequestId());
        List<Cart> listed = gson.fromJson(cartReply.getBody(), CartIdResponse.class).carts;
        assertEquals(2, listed.size());
        assertEquals("cart-2", listed.get(1).clientId);
    }
}

/*
 * A java.net.Socket subclass that only passes each constructor's arguments to the matching Socket
 * constructor and adds no behaviour of its own.
 */
package com.mx.brarefen.global.tcp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;

public class MySocket extends Socket {
    public MySocket(String host, int port) throws UnknownHostException, IOException {
        super(host, port);

    }

    /**
     * The Proxy form leaves the socket unconnected; the other constructors connect within the
     * constructor and throw IOException on failure.
     */
    public MySocket(Proxy proxy) {
        super(proxy);
    }

    public MySocket(InetAddress address, int port) throws IOException {
        super(address, port);
    }

    /**
     * These boolean stream forms map to Socket's deprecated constructors, where false asks for a
     * datagram socket.
     */
    public MySocket(InetAddress host, int port, boolean stream) throws IOException {
        super(host, port, stream);
    }

    public MySocket(String host, int port, boolean stream) throws IOException {
        super(host, port, stream);
    }

    public MySocket(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
        super(address, port, localAddr, localPort);
    }

    public MySocket(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        super(host, port, localAddr, localPort);
    }


}

package com.mx.brarefen.global.tcp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;

public class MySocket extends Socket {
    public MySocket(String s, int i) throws UnknownHostException, IOException {
        super(s, i);

    }

    public MySocket(Proxy proxy) {
        super(proxy);
    }

    public MySocket(InetAddress inetAddress, int i) throws IOException {
        super(inetAddress, i);
    }

    public MySocket(InetAddress inetAddress, int i, boolean b) throws IOException {
        super(inetAddress, i, b);
    }

    public MySocket(String s, int i, boolean b) throws IOException {
        super(s, i, b);
    }

    public MySocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        super(inetAddress, i, inetAddress1, i1);
    }

    public MySocket(String s, int i, InetAddress inetAddress, int i1) throws IOException {
        super(s, i, inetAddress, i1);
    }


}

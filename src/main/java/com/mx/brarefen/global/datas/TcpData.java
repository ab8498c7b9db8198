/*
 * Plain holder for a server host and port, both kept as strings and null until their setters run.
 */
package com.mx.brarefen.global.datas;

/**
 * 行情服务器的地址和端口
 */
public class TcpData {
    private String host;
    private String port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}

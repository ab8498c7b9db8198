/*
 * Data entity holding one version string, stored through its only accessor, a setter.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

/**
 * 码表版本号
 */
public class Versions extends MXData {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}

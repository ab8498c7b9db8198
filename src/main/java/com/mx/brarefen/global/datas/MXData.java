package com.mx.brarefen.global.datas;

/**
 * 所有数据实体的基类
 */
public class MXData {
}

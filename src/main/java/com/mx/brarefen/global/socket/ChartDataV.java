/*
 * Holds one instrument's market ID and code together with its list of MinDataV entries.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

import java.util.ArrayList;

public class ChartDataV extends MXData {

    // doc.MarketID
    private String MarketID;
    private String code;

    // 分时数据集合
    private ArrayList<MinDataV> minDataVs;

    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return minDataVs
     */
    public ArrayList<MinDataV> getMinDataVs() {
        // Creates an empty list on first access, so callers can add to it directly. Passing null
        // to setMinDataVs makes the next call create a fresh list.
        if (minDataVs == null)
            minDataVs = new ArrayList<MinDataV>();
        return minDataVs;
    }

    /**
     * @param minDataVs
     *            要设置的 minDataVs
     */
    public void setMinDataVs(ArrayList<MinDataV> minDataVs) {
        this.minDataVs = minDataVs;
    }

}

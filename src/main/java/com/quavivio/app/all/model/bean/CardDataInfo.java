/*
 * Serializable holder bundling a CardInfo, a ProductInfo and a tip string in public fields, with
 * no logic.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class CardDataInfo implements Serializable{
    private static final long serialVersionUID = 3654850074216505320L;
    public CardInfo cardInfo;
    public ProductInfo productInfo;
    public String tip;
}

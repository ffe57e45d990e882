/*
 * Plain order bean: the game and the SDK fill its fields through setters with no checks, so any
 * field left unset stays null and payType stays 0 until set.
 */
package com.melretec.ossdk.agent.model;

/**
 * An order from the game: goods, role and server, the game's order id and ext; the SDK adds the
 * pay type (1 purchase, 2 subscription), the price unit from the store and its own order id.
 */
public class OSOrderParam {
    private String cpOrderId;
    private String ext;
    private String goodsId;
    private String goodsName;
    /**
     * Kept as text as the game passed it; nothing here parses or checks it as a number.
     */
    private String goodsPrice;
    /**
     * Same coding as the payType of PayManager.querySkuDetails: 1 looks up an in-app product, any
     * other value a subscription.
     */
    private int payType;
    private String roleId;
    private String roleName;
    private String tppUnit;
    /**
     * Its accessors are named getsId and setsId, following the field name as written.
     */
    private String sId;
    /**
     * Write-only in this class: it has a setter and no getter.
     */
    private String osOrderId;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTppUnit() {
        return tppUnit;
    }

    public void setTppUnit(String tppUnit) {
        this.tppUnit = tppUnit;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setOsOrderId(String osOrderId) {
        this.osOrderId = osOrderId;
    }
}

/*
 * Holds one record of invoice details as plain private fields. Each field has a getter that
 * returns the stored value and a setter that replaces it, with no checks, defaults or conversion.
 * Text fields stay null until set, and numeric fields start at zero.
 */
package com.garsano.chaorenyongche.section.mine.invoice.bean;

public class MyInvoiceHisDetailBean {


    /**
     * Every string field accepts null or empty text unchanged; nothing here trims or validates it.
     */
    private String note;
    private String receiverName;
    private String mobile;
    private String receiverMobile;
    private String postcode;
    /**
     * Stored as an int rather than a boolean, so any integer, not just 0 or 1, is kept as given;
     * the same holds for isEnterprise.
     */
    private int isElectronic;
    private String ein;
    private String title;
    private String content;
    private String openingBank;
    private int invoiceManageId;
    /**
     * Held as a double, so amounts carry binary floating-point rounding; for example, 0.1 plus 0.2
     * gives 0.30000000000000004.
     */
    private double money;
    /**
     * A long whose unit and epoch are not set by this class; it is stored and returned exactly.
     */
    private long createdTime;
    private String detailAddress;
    private int isEnterprise;
    private String location;
    /**
     * A single string rather than a list, so any separation between several ids is left to whoever
     * builds or reads it.
     */
    private String orderIds;
    private String email;
    private String addAndTel;
    /**
     * Kept as text rather than a number, so comparisons need equals, not ==.
     */
    private String status;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public int getIsElectronic() {
        return isElectronic;
    }

    public void setIsElectronic(int isElectronic) {
        this.isElectronic = isElectronic;
    }

    public String getEin() {
        return ein;
    }

    public void setEin(String ein) {
        this.ein = ein;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public int getInvoiceManageId() {
        return invoiceManageId;
    }

    /**
     * Like every setter here, it replaces the field outright, with no change tracking or
     * notification.
     */
    public void setInvoiceManageId(int invoiceManageId) {
        this.invoiceManageId = invoiceManageId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public int getIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddAndTel() {
        return addAndTel;
    }

    public void setAddAndTel(String addAndTel) {
        this.addAndTel = addAndTel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

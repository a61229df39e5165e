/*
 * Serializable bean for one group red packet's settings: group and card details, total amount,
 * packet count, greeting, fee and form. The constructor gives every field a value, so getters
 * return "" or 0, and 2 for redType, until a setter stores something else.
 */
package app.net;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing
 * fields breaks reading copies serialized earlier.
 */
public class RedPacketGroup implements Serializable {
    private int redType;
    private String crdCode;
    private String crdOrgId;
    private String crdOrgName;
    private String custNo;
    /**
     * A count held as text, unlike rpCount, which is an int.
     */
    private String groupCustCount;
    private String groupId;
    private String groupName;
    private String groupRemark;
    private String groupCreateCustId;
    /**
     * Amount and fee are doubles, so sums computed from them can carry binary rounding error;
     * nothing here rounds them.
     */
    private double rpAmount;
    private int rpCount;
    private String geetings;
    private double fee;
    private String rpForm;


    /**
     * Empty strings rather than null let callers concatenate or compare these values without null
     * checks.
     */
    public RedPacketGroup() {
        redType = 2;
        groupId = "";
        groupName = "";
        custNo = "";
        groupCustCount = "";
        groupRemark = "";
        groupCreateCustId = "";
        geetings = "";
        rpForm = "";
        rpAmount = 0;
        fee = 0;
        crdCode = "";
        crdOrgId = "";
        crdOrgName = "";
        rpCount = 0;
    }

    public String getCrdCode() {
        return crdCode;
    }

    public String getCrdOrgId() {
        return crdOrgId;
    }

    public String getCrdOrgName() {
        return crdOrgName;
    }

    public String getCustNo() {
        return custNo;
    }

    public double getFee() {
        return fee;
    }

    public String getGeetings() {
        return geetings;
    }

    public String getGroupCreateCustId() {
        return groupCreateCustId;
    }

    public String getGroupCustCount() {
        return groupCustCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public int getRedType() {
        return redType;
    }

    public double getRpAmount() {
        return rpAmount;
    }

    public int getRpCount() {
        return rpCount;
    }

    public String getRpForm() {
        return rpForm;
    }

    public void setCrdCode(String crdCode) {
        this.crdCode = crdCode;
    }

    public void setCrdOrgId(String crdOrgId) {
        this.crdOrgId = crdOrgId;
    }

    public void setCrdOrgName(String crdOrgName) {
        this.crdOrgName = crdOrgName;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setGeetings(String geetings) {
        this.geetings = geetings;
    }

    public void setGroupCreateCustId(String groupCreateCustId) {
        this.groupCreateCustId = groupCreateCustId;
    }

    public void setGroupCustCount(String groupCustCount) {
        this.groupCustCount = groupCustCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    /**
     * Replaces the default of 2 set by the constructor.
     */
    public void setRedType(int redType) {
        this.redType = redType;
    }

    /**
     * Stored as given, with no range check or rounding, here or in setFee and setRpCount.
     */
    public void setRpAmount(double rpAmount) {
        this.rpAmount = rpAmount;
    }

    public void setRpCount(int rpCount) {
        this.rpCount = rpCount;
    }

    public void setRpForm(String rpForm) {
        this.rpForm = rpForm;
    }
}

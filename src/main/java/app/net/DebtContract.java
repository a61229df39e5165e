/*
 * Serializable bean for one debt contract between a creditor and a debtor, each with type,
 * customer ids, organisation, name and mobile, plus the contract's amount, dates, and transfer and
 * offset state. Every value, amounts and flags included, is a String stored and returned as is,
 * with no parsing, validation or cross-field checks.
 */
package app.net;

import java.io.Serializable;

/**
 * Serializable, so every field must itself stay serializable; all of them are String.
 */
public class DebtContract implements Serializable{
    /**
     * Kept at 1 so serialized copies survive compatible field additions or removals; incompatible
     * changes such as retyping a field still fail on read.
     */
    private static final long serialVersionUID = 1L;
    /**
     * No constructor is declared, so this and every other field start null until its setter runs.
     */
    private String id;
    private String contractno;// 合同号
    private String contractdate;// 合同日期
    private String fromflag;// 来源标识
    private String debtortype;// 债务方类型
    private String creditorcustid;// 债权方客户号
    private String creditorcustno;// 债权方客户号
    private String debtorcustid;// 债务方客户号
    private String debtorcustno;// 债务方客户号
    /**
     * Held as text rather than boolean, so callers decide which strings mean yes.
     */
    private String istransfer;// 是否可转让
    private String isoffset;// 是否可抵消
    private String productorgname;
    private String contractname;// 合同名称
    private String debtororgname;// 债务方机构名称
    private String contracttype;// 合同类型
    private String creditortype;// 债权方类型
    private String creditormobile;// 债权方手机
    private String creditorname;// 债权方名称
    /**
     * Dates are kept as text in whatever format the setter received.
     */
    private String duedate;// 偿还期限
    private String description;// 合同内容
    /**
     * Amounts are text; this class never converts them or compares one against another, for
     * instance amount against transferamount or offsetamount.
     */
    private String amount;// 合同金额
    private String debtormobile;// 债务方手机
    private String creditororgname;// 债权方机构名称
    private String debtorname;// 债务方名称
    private String transferamount;// 已转让金额
    private String offsetamount;// 已抵消金额
    private String offsetremark;// 抵消说明
    private String transferremark;
    private String debtororgid;
    private String creditororgid;

    /**
     * Returns null when setAmount was never called.
     */
    public String getAmount() {
        return amount;
    }

    public String getContractdate() {
        return contractdate;
    }

    public String getContractname() {
        return contractname;
    }

    public String getContractno() {
        return contractno;
    }

    public String getContracttype() {
        return contracttype;
    }

    public String getCreditorcustid() {
        return creditorcustid;
    }

    public String getCreditorcustno() {
        return creditorcustno;
    }

    public String getCreditormobile() {
        return creditormobile;
    }

    public String getCreditorname() {
        return creditorname;
    }

    public String getCreditororgid() {
        return creditororgid;
    }

    public String getCreditororgname() {
        return creditororgname;
    }

    public String getCreditortype() {
        return creditortype;
    }

    public String getDebtorcustid() {
        return debtorcustid;
    }

    public String getDebtorcustno() {
        return debtorcustno;
    }

    public String getDebtormobile() {
        return debtormobile;
    }

    public String getDebtorname() {
        return debtorname;
    }

    public String getDebtororgid() {
        return debtororgid;
    }

    public String getDebtororgname() {
        return debtororgname;
    }

    public String getDebtortype() {
        return debtortype;
    }

    public String getDescription() {
        return description;
    }

    public String getDuedate() {
        return duedate;
    }

    public String getFromflag() {
        return fromflag;
    }

    public String getId() {
        return id;
    }

    public String getIsoffset() {
        return isoffset;
    }

    public String getIstransfer() {
        return istransfer;
    }

    public String getOffsetamount() {
        return offsetamount;
    }

    public String getOffsetremark() {
        return offsetremark;
    }

    public String getProductorgname() {
        return productorgname;
    }

    public String getTransferamount() {
        return transferamount;
    }

    public String getTransferremark() {
        return transferremark;
    }

    /**
     * Accepts any string, including null or non-numeric text.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContractdate(String contractdate) {
        this.contractdate = contractdate;
    }

    public void setContractname(String contractname) {
        this.contractname = contractname;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public void setContracttype(String contracttype) {
        this.contracttype = contracttype;
    }

    public void setCreditorcustid(String creditorcustid) {
        this.creditorcustid = creditorcustid;
    }

    public void setCreditorcustno(String creditorcustno) {
        this.creditorcustno = creditorcustno;
    }

    public void setCreditormobile(String creditormobile) {
        this.creditormobile = creditormobile;
    }

    public void setCreditorname(String creditorname) {
        this.creditorname = creditorname;
    }

    public void setCreditororgid(String creditororgid) {
        this.creditororgid = creditororgid;
    }

    public void setCreditororgname(String creditororgname) {
        this.creditororgname = creditororgname;
    }

    public void setCreditortype(String creditortype) {
        this.creditortype = creditortype;
    }

    public void setDebtorcustid(String debtorcustid) {
        this.debtorcustid = debtorcustid;
    }

    public void setDebtorcustno(String debtorcustno) {
        this.debtorcustno = debtorcustno;
    }

    public void setDebtormobile(String debtormobile) {
        this.debtormobile = debtormobile;
    }

    public void setDebtorname(String debtorname) {
        this.debtorname = debtorname;
    }

    public void setDebtororgid(String debtororgid) {
        this.debtororgid = debtororgid;
    }

    public void setDebtororgname(String debtororgname) {
        this.debtororgname = debtororgname;
    }

    public void setDebtortype(String debtortype) {
        this.debtortype = debtortype;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public void setFromflag(String fromflag) {
        this.fromflag = fromflag;
    }

    /**
     * Each setter assigns only its own field; no other field changes.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsoffset(String isoffset) {
        this.isoffset = isoffset;
    }

    public void setIstransfer(String istransfer) {
        this.istransfer = istransfer;
    }

    public void setOffsetamount(String offsetamount) {
        this.offsetamount = offsetamount;
    }

    public void setOffsetremark(String offsetremark) {
        this.offsetremark = offsetremark;
    }

    public void setProductorgname(String productorgname) {
        this.productorgname = productorgname;
    }

    /**
     * Leaves amount and offsetamount untouched; no remaining balance is derived here.
     */
    public void setTransferamount(String transferamount) {
        this.transferamount = transferamount;
    }

    public void setTransferremark(String transferremark) {
        this.transferremark = transferremark;
    }


}

/*
 * Holds the string keys shared by investment record rows and the parameters of the order detail
 * screen. RecordListAdapter takes its investment column keys from here. The private constructor
 * prevents instances.
 */
package common.client.core.adapter;

/**
 * 流转记录（投资记录）行数据的字段名，也是传给订单详情画面的参数名
 */
public final class RecordKeys {

    public static final String ID = "ID";
    public static final String CRDCODE = "CRDCODE";
    public static final String CRDNUMBER = "CRDNUMBER";
    public static final String PRICE = "PRICE";
    public static final String ORDERDATE = "ORDERDATE";
    public static final String ORDERSTATUS = "ORDERSTATUS";
    public static final String ORDERNO = "ORDERNO";
    public static final String SELLMOBILE = "SELLMOBILE";
    public static final String SELLCUSTNAME = "SELLCUSTNAME";
    public static final String PAYDUEDATE = "PAYDUEDATE";

    private RecordKeys() {
    }
}

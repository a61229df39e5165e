package app.adapter;

/**
 * The three list kinds. No behaviour is attached here.
 */
public enum ListType {
   TransferList,
   RongziList,
   TouziList;
}

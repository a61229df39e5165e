/*
 * Pairs each message category with a systemMsg flag ("1" for cluster system messages, "0" for
 * trade messages) and a readState flag ("1" for history).
 */
package app.adapter;

public enum MessageType {
	CLUSTER_SYSTEM_MSG("1", "0"),/* 群聊系统信息*/
	TRADE_MSG("0", "0"),/* 交易聊天信息*/
	HISTORY_CLUSTER_SYSTEM_MSG("1", "1"),/* 群聊系统信息-历史*/
	HISTORY_TRADE_MSG("0", "1");
	public final String systemMsg;
	public final String readState;

	MessageType(String systemMsg, String readState) {
		this.systemMsg = systemMsg;
		this.readState = readState;
	}
}

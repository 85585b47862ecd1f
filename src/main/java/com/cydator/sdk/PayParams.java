/*
 * Holds one purchase as a plain bean that the game fills through the setters before calling
 * SuperSYSDK.pay, which overwrites orderID and hands the object to CCSDK.pay. Only orderID,
 * buyNum, price and productName can be read back through this class.
 */
package com.cydator.sdk;

/**
 * One purchase as the game describes it, with the order ID that SuperSYSDK gives it.
 */
public class PayParams {
	/**
	 * Replaced with a random UUID string on every SuperSYSDK.pay call, so a value the game sets
	 * here never reaches the channel.
	 */
	private String orderID;
	/**
	 * A field whose setter is never called keeps the Java default: 0 for the ints and null for the
	 * Strings.
	 */
	private int buyNum;
	private int coinNum;
	private int price;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String serverId;
	private String serverName;
	private String vip;
	private String extension;

	public String getOrderID() { return orderID; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
	public int getBuyNum() { return buyNum; }
	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVip(String vip) { this.vip = vip; }
	public void setExtension(String extension) { this.extension = extension; }
}
